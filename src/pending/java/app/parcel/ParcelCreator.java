/*
 * Parcelable creator whose kind picks the type it builds: 0 gives LineAuthenticationParams, 1
 * gives LineLoginResult, and any other value gives ParcelImpl. createFromParcel and newArray
 * switch on the same kind, so objects and arrays always share the same type.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginResult;

public final class ParcelCreator implements Parcelable.Creator {
   /**
    * Fixed at construction and read on every call.
    */
   public final int kind;

   public ParcelCreator(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      switch(this.kind)
      {
          case 0: {
              return new LineAuthenticationParams(parcel);
          }
          case 1: {
              return new LineLoginResult(parcel);
          }
          default: {
              return new ParcelImpl(parcel);
          }
      }

   }

   @Override
   public final Object[] newArray(int size) {
       switch(this.kind)
       {
           case 0: {
               return new LineAuthenticationParams[size];
           }
           case 1: {
               return new LineLoginResult[size];
           }
           default: {
               return new ParcelImpl[size];
           }
       }

   }
}
