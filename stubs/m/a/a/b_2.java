// Stand-in for the string-decryption library (m.a.a.b_2). It deliberately decodes nothing:
// hidden strings stay hidden, so d(..) and b(..) return null and never throw.
package m.a.a;

public class b_2 {

    private b_2() {
    }

    public static b_2 a(String key, String salt, byte[] iv) {
        return new b_2();
    }

    public byte[] d(String data) {
        return null;
    }

    public String b(byte[] data) {
        return null;
    }
}
