/*
 * Holds a user's contact details and several per-channel integer values read from one JSON object,
 * and is Serializable so it can be stored or passed whole.
 */
package app.contact;

import java.io.Serializable;

import org.json.JSONObject;

public final class ContactInfo implements Serializable {

    public String  phone;
    public String  email;
    public String  nationCode;
    public int     phoneVehicle;
    public int     emailVehicle;
    public int     contactInfoBindVehicle;
    public int     phoneVehicleDays;
    public int     emailVehicleDays;

    /**
     * Missing keys do not throw: optString yields an empty string and optInt yields zero, so every
     * field always gets a value.
     */
    public static ContactInfo fromJson(JSONObject json) {
        ContactInfo info = new ContactInfo();
        info.phone = json.optString("phone");
        info.email = json.optString("email");
        info.nationCode = json.optString("nationCode");
        info.phoneVehicle = json.optInt("phoneVehicle");
        info.emailVehicle = json.optInt("emailVehicle");
        info.contactInfoBindVehicle = json.optInt("contactInfoBindVehicle");
        info.phoneVehicleDays = json.optInt("phoneVehicleDays");
        info.emailVehicleDays = json.optInt("emailVehicleDays");
        return info;
    }
}
