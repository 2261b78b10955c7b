/*
 * Carries one picked photo between screens: path, display name, an optional uri and list position,
 * thumbnail, folder and MIME type, plus public upload, visibility and layout fields that callers
 * set directly. As a Parcelable it writes every field, public ones included, in one fixed order,
 * and the private Parcel constructor, reached through CREATOR, reads them back in that same order.
 * Equality and hashing use only position, path, display name, uri, thumbnail and folder, so
 * changing upload state or tag never alters which entries match.
 */
package com.dordetro.photopicker;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Selection implements Parcelable {
    @NonNull
    private String path;
    @NonNull
    private String displayName;
    @Nullable
    private Uri uri;
    private int position;
    @Nullable
    private String thumbnail;
    @Nullable
    private String folder;
    @Nullable
    private String mimeType;
    /**
     * Parcelable requires a public static field with exactly this name; it rebuilds instances
     * through the private Parcel constructor.
     */
    public static final Creator<Selection> CREATOR = new SelectionCreator();
    private String extra;
    public long createdAt = 0;
    public int status;
    /**
     * Starts as an empty string, not null, so getFileStackUrl returns empty until something
     * assigns it.
     */
    public String tag = "";
    /**
     * Boxed so each can be null; writeToParcel keeps null, true and false apart as bytes 0, 1 and
     * 2, and the Parcel constructor maps them back.
     */
    public Boolean uploaded = Boolean.FALSE, hidden = Boolean.FALSE, locked = Boolean.FALSE;
    public long modifiedAt, size;
    // Set by the editors that place the photo: its aspect ("w:h"), orientation and place in the order.
    public String ratio = "", orientation = "";
    public int index;

    private Boolean enabled;

    public String getThumbnail() {
        return thumbnail;
    }

    public String getFolder() {
        return folder;
    }

    public String getExtra() {
        return extra;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPath() {
        return path;
    }

    /**
     * Where the photo was uploaded to (the tag the upload sets); the editors load it from there.
     */
    public String getFileStackUrl() {
        return tag;
    }

    /**
     * The source the photo came from ("device", "camera", "picasa", ...), which the path holds.
     */
    public String getProvider() {
        return path;
    }

    /**
     * Null-safe on every object field, since the Parcel constructor can restore any of them as
     * null. Fields outside the six compared, such as mimeType, tag, status and the flags, are
     * ignored, so one photo at two upload stages still counts as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Selection selection = (Selection) o;

        if (position != selection.position) return false;
        if (path != null ? !path.equals(selection.path) : selection.path != null) return false;
        if (displayName != null ? !displayName.equals(selection.displayName) : selection.displayName != null)
            return false;
        if (uri != null ? !uri.equals(selection.uri) : selection.uri != null) return false;
        if (thumbnail != null ? !thumbnail.equals(selection.thumbnail) : selection.thumbnail != null)
            return false;
        return folder != null ? folder.equals(selection.folder) : selection.folder == null;
    }

    public String getMimeType() {
        return mimeType;
    }

    public Uri getUri() {
        return uri;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Combines the six fields equals compares, null as 0, so equal selections hash alike. Example:
     * every object field null and position 2 gives 2 at the position step, then two more
     * multiplications by 31 give 1922.
     */
    @Override
    public int hashCode() {
        int result = path != null ? path.hashCode() : 0;
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        result = 31 * result + position;
        result = 31 * result + (thumbnail != null ? thumbnail.hashCode() : 0);
        result = 31 * result + (folder != null ? folder.hashCode() : 0);
        return result;
    }

    public void setMimeType(String mimeType){
        this.mimeType = mimeType;
    }

    /**
     * Write order must match the read order in the Parcel constructor; inserting or moving one
     * field on either side shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(displayName);
        dest.writeParcelable(uri, flags);
        dest.writeInt(position);
        dest.writeString(thumbnail);
        dest.writeString(folder);
        dest.writeString(mimeType);
        dest.writeString(extra);
        dest.writeLong(createdAt);
        dest.writeInt(status);
        dest.writeString(tag);
        dest.writeByte((byte) (uploaded == null ? 0 : (uploaded ? 1 : 2)));
        dest.writeByte((byte) (hidden == null ? 0 : (hidden ? 1 : 2)));
        dest.writeByte((byte) (locked == null ? 0 : (locked ? 1 : 2)));
        dest.writeLong(modifiedAt);
        dest.writeLong(size);
        dest.writeByte((byte) (enabled == null ? 0 : (enabled ? 1 : 2)));
        dest.writeString(ratio);
        dest.writeString(orientation);
        dest.writeInt(index);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private static class SelectionCreator implements Creator<Selection> {

        @Override
        public Selection createFromParcel(Parcel in) {
            return new Selection(in);
        }

        @Override
        public Selection[] newArray(int size) {
            return new Selection[size];
        }
    }

    /**
     * Leaves uri null and position 0, as does the next constructor.
     */
    public Selection(@NonNull String path, @NonNull String displayName, @Nullable String thumbnail, @Nullable String folder) {
        this.path = path;
        this.displayName = displayName;
        this.thumbnail = thumbnail;
        this.folder = folder;
        enabled = true;
    }

    public Selection(@NonNull String path, @NonNull String displayName, @Nullable String thumbnail, @Nullable String folder, boolean enabled) {
        this.path = path;
        this.displayName = displayName;
        this.thumbnail = thumbnail;
        this.folder = folder;
        this.enabled = enabled;
    }

    /**
     * The only constructor that sets uri and position; displayName comes last here but second in
     * the other two.
     */
    public Selection(@NonNull String originalPath, @NonNull Uri uri, int position,
                     @Nullable String thumbnail, @Nullable String folder, @Nullable String displayName) {
        this.path = originalPath;
        this.uri = uri;
        this.position = position;
        this.thumbnail = thumbnail;
        this.folder = folder;
        this.displayName = displayName;
        enabled = true;
    }

    /**
     * A string written as null reads back null, so tag, ratio and orientation come back null if
     * they were null when written, even though they start empty.
     */
    private Selection(Parcel in) {
        path = in.readString();
        displayName = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        position = in.readInt();
        thumbnail = in.readString();
        folder = in.readString();
        mimeType = in.readString();
        extra = in.readString();
        createdAt = in.readLong();
        status = in.readInt();
        tag = in.readString();
        byte tmpUploaded = in.readByte();
        // Any byte other than 0 or 1 reads back as false, as does the 2 written for false.
        uploaded = tmpUploaded == 0 ? null : tmpUploaded == 1;
        byte tmpHidden = in.readByte();
        hidden = tmpHidden == 0 ? null : tmpHidden == 1;
        byte tmpLocked = in.readByte();
        locked = tmpLocked == 0 ? null : tmpLocked == 1;
        modifiedAt = in.readLong();
        size = in.readLong();
        byte tmpEnabled = in.readByte();
        enabled = tmpEnabled == 0 ? null : tmpEnabled == 1;
        ratio = in.readString();
        orientation = in.readString();
        index = in.readInt();
    }
}
