/*
 * Holds the text fields that describe one effect, such as its size, duration, source, author and
 * media URLs, with no checks or conversions. Many fields are public and have only setters, so
 * callers read them directly. The private ones are reached through getter and setter pairs.
 */
package com.prirara.videostatus.hukostatus.effect_demo;

public class EffectItem {

  /**
   * Width, height and duration are kept as strings, so any number parsing is left to whoever reads
   * them.
   */
  public String width, height, duration, category,
      sourceName, language;
  /**
   * Reachable only through their getters and setters; nothing else here reads or changes them.
   */
  private String tag, outputPath, cacheKey, fileName, extraInfo;
  /**
   * Read directly as fields: each has a setter but no getter.
   */
  public String format, author, thumbImage, greenVideo, vedioUrl, uniqId,title;
  public String unityAssets;
  private String previewUrl;

  public void setGreenVideo(String greenVideo) {
    this.greenVideo = greenVideo;
  }

  public void setThumbImage(String thumbImage) {
    this.thumbImage = thumbImage;
  }

  public void setFormat(String format) {
    this.format = format;
  }

  public void setSourceName(String sourceName) {
    this.sourceName = sourceName;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public String getTag () {
    return tag;
  }

  public void setOutputPath(String outputPath) {
    this.outputPath = outputPath;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public void setExtraInfo(String extraInfo) {
    this.extraInfo = extraInfo;
  }

  public void setCacheKey(String cacheKey) {
    this.cacheKey = cacheKey;
  }

  public void setWidth(String width) {
    this.width = width;
  }

  public void setHeight(String height) {
    this.height = height;
  }

  public void setDuration(String duration) {
    this.duration = duration;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public void setUniqId(String uniqId) {
    this.uniqId = uniqId;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public void setVedioUrl(String vedioUrl) {
    this.vedioUrl = vedioUrl;
  }

  public void setUnityAssets(String unityAssets) {
    this.unityAssets = unityAssets;
  }

  public String getLanguage() {
    return language;
  }

  public String getPreviewUrl() {
    return previewUrl;
  }

  public String getOutputPath() {
    return outputPath;
  }

  public String getFileName() {
    return fileName;
  }

  public String getExtraInfo() {
    return extraInfo;
  }

  public String getCacheKey() {
    return cacheKey;
  }

  public void setPreviewUrl(String previewUrl) {
    this.previewUrl = previewUrl;
  }
}
