/*
 * Holds one audio entry for a story as a non-blocking action: a URI plus an integer position, with
 * equality and hashing that combine the inherited state with both fields.
 */
package com.raltalor.purple.storytellingengine.android.widget.media.audio;

import com.raltalor.purple.storytellingengine.android.widget.action.StorytellingAction;

public class AudioItem extends StorytellingAction {

  protected int position;

  protected String uri;

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    if (!super.equals(o)) return false;

    AudioItem audioItem = (AudioItem) o;

    if (position != audioItem.position) return false;
    return uri != null ? uri.equals(audioItem.uri) : audioItem.uri == null;
  }

  @Override
  public boolean isBlocking() {
    return false;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (uri != null ? uri.hashCode() : 0);
    result = 31 * result + position;
    return result;
  }

  public int getPosition() {
    return position;
  }

  public String getUri() {
    return uri;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  /**
   * Also writes the URI into the inherited id field, so after this call the id and the URI hold
   * the same string.
   */
  public void setUri(String uri) {
    this.id = uri;
    this.uri = uri;
  }
}
