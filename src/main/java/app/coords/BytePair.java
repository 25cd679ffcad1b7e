/*
 * Holds two ints and serializes each as one byte, writing first then second and reading them back
 * in that order.
 */
package app.coords;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class BytePair implements Externalizable {

  public int first;

  public int second;

  @Override
  public final void readExternal(ObjectInput in) throws IOException {
    // readByte sign-extends, so only values in -128..127 come back unchanged; writeByte keeps just
    // the low 8 bits.
    first = in.readByte();
    second = in.readByte();
  }

  @Override
  public final void writeExternal(ObjectOutput out) throws IOException {
    out.writeByte(first);
    out.writeByte(second);
  }
}
