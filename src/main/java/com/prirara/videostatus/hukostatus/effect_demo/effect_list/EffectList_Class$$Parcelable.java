/*
 * Writes an EffectList_Class into an Android Parcel and reads it back, field by field, using
 * Parceler's IdentityCollection. CREATOR rebuilds a wrapper through read, and writeToParcel writes
 * through write. Each side starts a fresh IdentityCollection, so the same object is recognised
 * only within one parcel operation. read and write must handle the same fields in exactly the same
 * order, or every later value is read into the wrong field.
 */
package com.prirara.videostatus.hukostatus.effect_demo.effect_list;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class EffectList_Class$$Parcelable implements Parcelable, ParcelWrapper<EffectList_Class> {
    public static final Parcelable.Creator<EffectList_Class$$Parcelable> CREATOR = new Parcelable.Creator<EffectList_Class$$Parcelable>() {
        @Override
        public EffectList_Class$$Parcelable createFromParcel(Parcel parcel) {
            return new EffectList_Class$$Parcelable(EffectList_Class$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public EffectList_Class$$Parcelable[] newArray(int size) {
            return new EffectList_Class$$Parcelable[size];
        }
    };

    /**
     * The wrapped effect that getParcel hands back and writeToParcel writes out.
     */
    private EffectList_Class effectList$$0;

    public EffectList_Class$$Parcelable(EffectList_Class effectList_Class) {
        this.effectList$$0 = effectList_Class;
    }

    /**
     * The first int is an identity key. If that key was already read, the same instance is
     * returned. If it is only reserved, the object is still being built, which means a loop, and
     * an exception is thrown. A new object is registered under a reservation before its fields are
     * read, so nested references to it can be detected.
     */
    public static EffectList_Class read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (EffectList_Class) identityCollection.get(identity);
        } else {
            int reservation = identityCollection.reserve();
            EffectList_Class effectList = new EffectList_Class();
            identityCollection.put(reservation, effectList);
            effectList.BG_Color = parcel.readString();
            effectList.Cat_id = parcel.readString();
            effectList.Notification_on_home = parcel.readString();
            effectList.created_at = parcel.readString();
            effectList.skip = parcel.readString();
            effectList.is_music = parcel.readString();
            effectList.vedio_url = parcel.readString();
            effectList.deleted_at = parcel.readString();
            effectList.Name = parcel.readString();
            effectList.No_Of_Images = parcel.readString();
            effectList.search = parcel.readString();
            effectList.Thumb_image = parcel.readString();
            effectList.uniq_id = parcel.readString();
            effectList.updated_at = parcel.readString();
            effectList.green_video = parcel.readString();
            effectList.width = parcel.readString();
            effectList.limit = parcel.readString();
            effectList.order_by = parcel.readString();
            // id is the one int field, read between order_by and Unity_assets to mirror write.
            effectList.id = parcel.readInt();
            effectList.Unity_assets = parcel.readString();
            effectList.Likes = parcel.readString();
            effectList.Catagory = parcel.readString();
            effectList.is_text = parcel.readString();
            effectList.height = parcel.readString();
            // Registering under the written identity lets later occurrences of that key resolve to
            // this instance.
            identityCollection.put(identity, effectList);
            return effectList;
        }
    }

    /**
     * An object already seen in this collection is written only as its key, e.g. the same effect
     * twice gives its full fields once and then just its key. Otherwise put assigns a new key,
     * which goes first, followed by all 24 fields in the order read expects.
     */
    public static void write(EffectList_Class effectList_Class, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int key = identityCollection.getKey(effectList_Class);
        // getKey returns -1 for an object not yet written.
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identityCollection.put(effectList_Class));
            parcel.writeString(effectList_Class.BG_Color);
            parcel.writeString(effectList_Class.Cat_id);
            parcel.writeString(effectList_Class.Notification_on_home);
            parcel.writeString(effectList_Class.created_at);
            parcel.writeString(effectList_Class.skip);
            parcel.writeString(effectList_Class.is_music);
            parcel.writeString(effectList_Class.vedio_url);
            parcel.writeString(effectList_Class.deleted_at);
            parcel.writeString(effectList_Class.Name);
            parcel.writeString(effectList_Class.No_Of_Images);
            parcel.writeString(effectList_Class.search);
            parcel.writeString(effectList_Class.Thumb_image);
            parcel.writeString(effectList_Class.uniq_id);
            parcel.writeString(effectList_Class.updated_at);
            parcel.writeString(effectList_Class.green_video);
            parcel.writeString(effectList_Class.width);
            parcel.writeString(effectList_Class.limit);
            parcel.writeString(effectList_Class.order_by);
            parcel.writeInt(effectList_Class.id);
            parcel.writeString(effectList_Class.Unity_assets);
            parcel.writeString(effectList_Class.Likes);
            parcel.writeString(effectList_Class.Catagory);
            parcel.writeString(effectList_Class.is_text);
            parcel.writeString(effectList_Class.height);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public EffectList_Class getParcel() {
        return this.effectList$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(this.effectList$$0, parcel, i, new IdentityCollection());
    }
}
