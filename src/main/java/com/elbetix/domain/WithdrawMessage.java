/*
 * Holds one input field of a withdrawal form: its key, display name, whether it is required,
 * display order, a rule type with its pattern, and the user's current value, plus flags for
 * whether that value was edited and judged correct. For the "optional" rule type, the pattern is a
 * pipe-separated list of choices that getOptionsValues splits on first call, selecting the first
 * choice as the value. Picking a choice goes through setOptionsValueIndex, which copies the list
 * entry into value via setValue, and every setValue call marks the value as edited. The object is
 * Parcelable, writing and reading its fields in one fixed order so Android components can pass it
 * between them.
 */
package com.elbetix.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

public class WithdrawMessage implements Parcelable {

    private String key;
    private String name;
    private Boolean required;
    private Integer disOrder;
    private String ruleType;
    private String rulePattern;
    /**
     * Choices for an "optional" field; null until getOptionsValues builds it from rulePattern, or
     * restored as-is from a parcel.
     */
    private List<String> optionsValues;
    /**
     * Position of the selected entry in optionsValues; starts at 0.
     */
    private int optionsValueIndex = 0;
    private String value;
    /**
     * Changed only through setValueCorrect; getOptionsValues sets it true as soon as the choice
     * list is built.
     */
    private boolean isValueCorrect;        //默认false
    /**
     * Set true by every setValue call, including a selection made through setOptionsValueIndex.
     */
    private boolean isValueEdited;        //默认false



    public Integer getDisOrder() {
        return disOrder;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getOptionsValueIndex() {
        return optionsValueIndex;
    }

    /**
     * Builds the list only for ruleType "optional" and only while it is still null, so later calls
     * return the same list and keep the user's selection. Example: pattern "A|B|C" gives [A, B,
     * C], index 0, value "A". A null ruleType throws NullPointerException; other rule types return
     * whatever list is held, possibly null.
     */
    public List<String> getOptionsValues() {
        if (ruleType.equals("optional") && optionsValues == null) {
            //请求的数据是竖线分割的数据，需要转化成List
            optionsValues = Arrays.asList(rulePattern.split("\\|"));
            // Must follow the assignment above, since setOptionsValueIndex reads from
            // optionsValues; this puts the first choice into value.
            setOptionsValueIndex(0);
            setValueCorrect(true);
            setValueEdited(true);
        }
        return optionsValues;
    }

    public Boolean getRequired() {
        return required;
    }

    public String getRulePattern() {
        return rulePattern;
    }

    public String getRuleType() {
        return ruleType;
    }

    public String getValue() {
        return value;
    }

    public boolean isValueCorrect() {
        return isValueCorrect;
    }

    public boolean isValueEdited() {
        return isValueEdited;
    }

    public void setDisOrder(Integer disOrder) {
        this.disOrder = disOrder;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Needs optionsValues non-null and the index in range, otherwise get throws; the chosen entry
     * becomes the value and marks it edited.
     */
    public void setOptionsValueIndex(int optionsValueIndex) {
        this.optionsValueIndex = optionsValueIndex;
        setValue(optionsValues.get(optionsValueIndex));
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public void setRulePattern(String rulePattern) {
        this.rulePattern = rulePattern;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public void setValue(String value) {
        this.value = value;
        setValueEdited(true);
    }

    public void setValueCorrect(boolean valueCorrect) {
        isValueCorrect = valueCorrect;
    }

    public void setValueEdited(boolean valueEdited) {
        isValueEdited = valueEdited;
    }

    @Override
    public String toString() {
        return "WithdrawMessage{" +
                "key='" + key + '\'' +
                ", name='" + name + '\'' +
                ", required=" + required +
                ", disOrder=" + disOrder +
                ", ruleType='" + ruleType + '\'' +
                ", rulePattern='" + rulePattern + '\'' +
                ", optionsValues=" + optionsValues +
                ", optionsValueIndex=" + optionsValueIndex +
                ", value='" + value + '\'' +
                ", isValueCorrect=" + isValueCorrect +
                ", isValueEdited=" + isValueEdited +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.name);
        // Three-state byte for the nullable Boolean: 0 for null, 1 for true, 2 for false.
        dest.writeByte((byte) (this.required == null ? 0 : this.required ? 1 : 2));
        // A presence byte comes before the int so a null disOrder can be told apart from any
        // number.
        if (this.disOrder == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.disOrder);
        }
        dest.writeString(this.ruleType);
        dest.writeString(this.rulePattern);
        dest.writeStringList(this.optionsValues);
        dest.writeInt(this.optionsValueIndex);
        dest.writeString(this.value);
        dest.writeByte((byte) (this.isValueCorrect ? 1 : 0));
        dest.writeByte((byte) (this.isValueEdited ? 1 : 0));
    }

    public WithdrawMessage() {
        this.optionsValueIndex = 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a change to either method must
     * be mirrored in the other. The 0 assigned first is overwritten by the parcel value.
     */
    public WithdrawMessage(Parcel in) {
        this.optionsValueIndex = 0;
        this.key = in.readString();
        this.name = in.readString();
        byte tmpRequired = in.readByte();
        // 0 gives null, 1 gives true, any other byte gives false.
        this.required = tmpRequired == 0 ? null : tmpRequired == 1;
        if (in.readByte() == 0) {
            this.disOrder = null;
        } else {
            this.disOrder = in.readInt();
        }
        this.ruleType = in.readString();
        this.rulePattern = in.readString();
        this.optionsValues = in.createStringArrayList();
        this.optionsValueIndex = in.readInt();
        // Assigned directly rather than through setValue, so the edited flag comes from the parcel
        // instead of being forced true.
        this.value = in.readString();
        this.isValueCorrect = in.readByte() != 0;
        this.isValueEdited = in.readByte() != 0;
    }

    /**
     * Android rebuilds parcelled instances through this creator, which delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<WithdrawMessage> CREATOR = new Parcelable.Creator<WithdrawMessage>() {
        @Override
        public WithdrawMessage createFromParcel(Parcel source) {
            return new WithdrawMessage(source);
        }

        @Override
        public WithdrawMessage[] newArray(int size) {
            return new WithdrawMessage[size];
        }
    };
}
