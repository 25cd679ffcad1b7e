/*
 * Mutable x/y pair externalized as two signed bytes, x then y, so only values in -128..127 come
 * back unchanged.
 */
package app.shape;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final  class Point implements Externalizable  {
    public int x , y;

    @Override
    public void readExternal(ObjectInput in) throws IOException {
        x = in.readByte();
        y = in.readByte();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(x);
        out.writeByte(y);
    }

}
