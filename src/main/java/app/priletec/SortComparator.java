/*
 * One Comparator class whose constructor argument picks among 28 numbered cases and a default.
 * Each case orders one element type, such as strings, views, int arrays, maps holding numeric
 * strings, byte arrays, or model objects. Each case casts both arguments to the type it expects,
 * so a comparator must only sort elements of the type its kind handles, or a ClassCastException
 * follows. Several cases return -1 for equal keys, because result starts at -1 or a strict
 * comparison picks -1.
 */
package app.priletec;

import android.view.View;

import app.telrafen.ui.PositionState;
import app.telrafen.ui.ScrollState;
import app.telrafen.ui.SwipeState;
import app.model.ListHolder;
import app.model.Record;
import app.rank.RankEntry;
import app.sort.SortableEntry;
import app.view.ViewStates;

import com.elbetix.domain.GoogleRechargeValue;
import com.elbetix.domain.LanguageBean;
import com.elbetix.domain.MessageInfo;
import com.elbetix.domain.MessageUserInfo;
import com.elbetix.domain.RegionsInfo;
import com.elbetix.domain.RoomMemberInfo;
import com.elbetix.show.bean.BoxItemBean;
import com.elbetix.show.bean.PropImageBean;

import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;

public final class SortComparator implements Comparator {
    public final int kind;
    public SortComparator(int i) {
        kind = i;
    }

    @Override
    public final int compare(Object o, Object o2) {
        // This starting value is returned for equal keys by the cases that leave it unchanged,
        // such as 3 and 10.
        int result = -1;

        switch (this.kind) {
            case 0:{
                // Ascending string order. Equal strings return 0.
                return ((String) o).compareTo((String) o2);
            }
            // Views with a higher elevation from getZ() come first. Equal elevations return 0.
            case 1:{
                View left = (View) o;
                View right = (View) o2;
                WeakHashMap propertyMap = ViewStates.propertyMap;
                result = 0;
                float leftZ = left.getZ();
                float rightZ = right.getZ();
                if (leftZ > rightZ) {
                    result = -1;
                } else if (leftZ < rightZ) {
                    result = 1;
                }

                return result;
            }
            case 2:{
                // Sorts by first element in ascending order. For example, [3] against [7] returns
                // -4. A difference outside the int range wraps around and flips the sign.
                return (((int[]) o)[0]) - (((int[]) o2)[0]);
            }
            case 3:{
                Map m1 = (Map) o;
                Map m2 = (Map) o2;
                // Only the first map is checked for the key. If it is missing, the result stays
                // -1. If it is present, values of 5 and 5 give 1, and 4 against 5 gives -1. A
                // missing key in the second map, or a non-numeric value, throws an exception.
                if (m1.containsKey("displayOrder")) {
                    Integer i1 = Integer.valueOf(m1.get("displayOrder").toString());
                    Integer i2 = Integer.valueOf(m2.get("displayOrder").toString());
                    if (i1.intValue() >= i2.intValue()) {
                        result = 1;
                    }
                }
                return result;
            }
            case 4:{
                byte[] first = (byte[]) o;
                byte[] dest = (byte[]) o2;
                // Shorter arrays come first. Arrays of equal length are compared byte by byte as
                // signed values, so {1,2} against {1,5} gives -3, and a byte of 0x80 (-128) sorts
                // before 0x01.
                if (first.length == dest.length) {
                    for (int i = 0; i < first.length; i++) {
                        if (first[i] != dest[i]) {
                            return first[i] - dest[i];
                        }
                    }
                    return 0;
                } else {
                    return first.length - dest.length;
                }
            }
            case 5:{
                // Cases 5 to 7 sort by index or position in ascending order, using subtraction.
                return (((PositionState) o).index) - (((PositionState) o2).index);
            }
            case 6:{
                return (((ScrollState) o).position) - (((ScrollState) o2).position);
            }
            case 7:{
                return (((SwipeState) o).position) - (((SwipeState) o2).position);
            }
            case 8:{
                MessageUserInfo msg1 = (MessageUserInfo) o;
                // Most unread first. Equal counts put the newer dateline first, and equal
                // datelines return 0. Cases 12 and 26 are identical.
                return ((MessageUserInfo) o2).getNotReadNum() != msg1.getNotReadNum() ? ((MessageUserInfo) o2).getNotReadNum() - msg1.getNotReadNum() : Long.compare(((MessageUserInfo) o2).getDateline(), msg1.getDateline());
            }
            case 9:{
                String currentUid = (String) o;
                String next_uid = (String) o2;
                return currentUid.compareTo(next_uid);
            }
            case 10:{
                long s = (((Record) o).timestamp);
                long d = ((Record) o2).timestamp;
                // Newer timestamps come first. Equal timestamps keep the starting -1.
                if (s > d) {
                    result = -1;
                } else if (s < d) {
                    result = 1;
                }
                return result;
            }
            case 11:{
                ListHolder holder = (ListHolder) o;
                ListHolder holder2 = (ListHolder) o2;
                result = 0;
                // Holders with more items come first. Equal sizes return 0.
                if (holder.items.size() > holder2.items.size()) {
                    result = -1;
                } else if (holder.items.size() < holder2.items.size()) {
                    result = 1;
                }
                return result;
            }
            case 12:{
                MessageUserInfo msg2 = (MessageUserInfo) o;
                return ((MessageUserInfo) o2).getNotReadNum() != msg2.getNotReadNum() ? ((MessageUserInfo) o2).getNotReadNum() - msg2.getNotReadNum() : Long.compare(((MessageUserInfo) o2).getDateline(), msg2.getDateline());
            }
            case 13:{
                Map mapItem = (Map) o;
                Map mapItem2 = (Map) o2;
                Integer i1 = Integer.valueOf(mapItem.get("seq").toString());
                Integer i2 = Integer.valueOf(mapItem2.get("seq").toString());
                // Ascending seq, parsed from each value's text. Equal values give -1. Cases 18 and
                // 19 do the same with displayOrder and count.
                return (i1.intValue() > i2.intValue()) ? 1 : -1;
            }
            case 14:{
                String a = (String) o;
                String b = (String) o2;
                // Compares as numbers, not text. "10" against "9" gives 1, where a string compare
                // would be negative. Text that is not a number throws a NumberFormatException.
                return Integer.parseInt(a) - Integer.parseInt(b);
            }
            case 15:{
                RoomMemberInfo info = (RoomMemberInfo) o;
                RoomMemberInfo info2 = (RoomMemberInfo) o2;
                result = 0;
                String value = info.getShowValue();
                String compare = info2.getShowValue();
                // Reverse string order of showValue. A larger value gives -1, a smaller one gives
                // 1, and an equal one gives 0.
                if(value.compareTo(compare) > 0) {
                    result = -1;
                }else if(info.getShowValue().compareTo(info2.getShowValue()) != 0) {
                    result = 1;
                }
                return result;
            }
            case 16:{
                return (((BoxItemBean) o).seq) - (((BoxItemBean) o2).seq);
            }
            case 17:{
                // Ascending sortId. Equal ids return 0.
                return Integer.compare(((PropImageBean) o).getSortId(), ((PropImageBean) o2).getSortId());
            }
            case 18:{
                Map m1 = (Map) o;
                Map m2 = (Map) o2;
                Integer i1 = Integer.valueOf(m1.get("displayOrder").toString());
                Integer i2 = Integer.valueOf(m2.get("displayOrder").toString());
                return (i1.intValue() > i2.intValue()) ? 1 : -1;
            }
            case 19:{
                Map m1 = (Map) o;
                Map m2 = (Map) o2;
                Integer i1 = Integer.valueOf(m1.get("count").toString());
                Integer i2 = Integer.valueOf(m2.get("count").toString());
                return (i1.intValue() > i2.intValue()) ? 1 : -1;
            }
            case 20:{
                // Oldest dateline first. Equal datelines return 0. Case 21 is identical.
                return Long.compare(((MessageInfo) o).getDateline(), ((MessageInfo) o2).getDateline());
            }
            case 21:{
                return Long.compare(((MessageInfo) o).getDateline(), ((MessageInfo) o2).getDateline());
            }
            case 22:{
                RegionsInfo regionsInfo = (RegionsInfo) o;
                RegionsInfo regionsInfo2 = (RegionsInfo) o2;
                // Case-sensitive String.compareTo on the display text, so an uppercase letter
                // sorts before its lowercase form.
                return regionsInfo.getDisplayText().compareTo(regionsInfo2.getDisplayText());
            }
            case 23:{
                // Every path throws. When o is null, a null o2 throws a NullPointerException
                // first, and otherwise a ClassCastException is thrown.
                if (o == null) {
                    o2.getClass();
                    throw new ClassCastException();
                }
                throw new ClassCastException();
            }
            case 24:{
                return (((RankEntry) o).rank) - (((RankEntry) o2).rank);
            }
            case 25:{
                LanguageBean languageBean = (LanguageBean) o2;
                Object dest = o;
                // Ascending displayOrder parsed from strings. Equal orders give -1. Case 27 does
                // the same with integer display orders.
                return Integer.parseInt(((LanguageBean) dest).getDisplayOrder()) > Integer.parseInt(languageBean.getDisplayOrder()) ? 1: -1;
            }
            case 26:{
                MessageUserInfo info = (MessageUserInfo) o;
                return ((MessageUserInfo) o2).getNotReadNum() != info.getNotReadNum() ? ((MessageUserInfo) o2).getNotReadNum() - info.getNotReadNum() : Long.compare(((MessageUserInfo) o2).getDateline(), info.getDateline());
            }
            case 27:{
                return (((GoogleRechargeValue) o).getDisplayOrder()) > (((GoogleRechargeValue) o2).getDisplayOrder()) ? 1: -1;
            }
            default:{
                SortableEntry entry = (SortableEntry) o;
                SortableEntry entry2 = (SortableEntry) o2;
                // Ascending sortOrder, using subtraction.
                return entry.sortOrder - entry2.sortOrder;
            }
        }
    }
}
