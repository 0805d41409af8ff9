/*
 * A mutable selection flag paired with a fixed DateMatchState. Equality and hashing use both
 * fields, so toggling selected changes the hash.
 */
package app.dates;

public final class ImageData {

     public boolean selected;
    public final DateMatchState status;

    public ImageData(boolean selected, DateMatchState status) {
        this.selected = selected;
        this.status = status;
    }

    @Override
    public final boolean equals(Object o) {

        if (this == o)
            return true;

        if (!(o instanceof ImageData))
            return false;

        ImageData imageData = (ImageData) o;

        if (this.selected != imageData.selected)
            return false;

        return this.status == imageData.status;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false; status must be
        // non-null here or this throws.
        int result = this.selected ? 1231 : 1237;
        result = result * 31 + this.status.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "ImageData(selected=" + this.selected + ", status=" + this.status + ")";
    }
}
