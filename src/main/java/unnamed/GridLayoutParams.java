/*
 * Layout parameters for a grid cell: size ratios, column, row, spans, offset, gravity flags and a
 * fill flag on top of the inherited margins and size, and they can be written to a Parcel.
 * writeToParcel writes the grid fields first, then the bottom, left, right and top margins, then
 * height and width. The shared CREATOR has to read them back in exactly this order.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

public final class GridLayoutParams extends BaseLayoutParams implements Parcelable {

  public float widthRatio;
  public float heightRatio;
  public int gridColumn;
  public float offset;

  public int gridRow;
  public int columnSpan;
  public int rowSpan;

  public int gravityFlags;
  public boolean fillParent;

  public static final Creator<GridLayoutParams> CREATOR = new SharedParcelCreator((byte) 8);

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeFloat(widthRatio);
    dest.writeFloat(heightRatio);
    dest.writeInt(gridColumn);
    dest.writeFloat(offset);
    dest.writeInt(gridRow);
    dest.writeInt(columnSpan);
    dest.writeInt(rowSpan);
    dest.writeInt(gravityFlags);
    // Parcel has no boolean write here, so the flag goes out as one byte, 1 for true and 0 for
    // false.
    dest.writeByte((byte) (fillParent ? 1 : 0));
    dest.writeInt(bottomMargin);
    dest.writeInt(leftMargin);
    dest.writeInt(rightMargin);
    dest.writeInt(topMargin);
    dest.writeInt(height);
    dest.writeInt(width);
  }

  public GridLayoutParams(int width, int height) {
    super(width, height);
  }

  public GridLayoutParams(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
