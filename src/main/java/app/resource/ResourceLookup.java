/*
 * Static helpers read named lists from the shared DefaultResourceProvider, asking it to load its
 * resources from the app context when no lists are present yet. Each list entry is a map that
 * MessageDataParse.of turns into an object of the requested class. The constants getters rescan
 * the whole "constants" list on every call and fall back to a fixed value when a key is missing or
 * does not parse. filterLanguagesByIds matches ids against the "languages" list, and
 * getSortedShares sorts the raw "shares" maps before converting them and keeping only enabled
 * entries.
 */
package app.resource;

import app.priletec.SortComparator;

import com.elbetix.domain.BaseResInfo;
import com.elbetix.domain.ConstantsInfo;
import com.elbetix.domain.LanguageBean;
import com.elbetix.domain.ShareData;
import com.elbetix.rsparser.DefaultResourceProvider;
import com.elbetix.rsparser.MessageDataParse;
import com.elbetix.ui.activity.ShowSelfApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Methods that read bundled resource lists (languages, shares, constants...).
 */
public abstract class ResourceLookup {

    // Parses every entry of the named resource list into the given type
    public static ArrayList loadResourceList(Class type, String resourceName) {
        // Data is loaded on demand: if the provider has no lists yet, it is asked to load once,
        // and the second null check turns a failed load into an empty list.
        Map<String, List<Map<String, Object>>> listResourceSource = DefaultResourceProvider.getInstance()
                .getResourceMap().getDataLists();
        if (listResourceSource == null) {
            DefaultResourceProvider.getInstance().loadResourToMap(ShowSelfApp.appContext);
            listResourceSource = DefaultResourceProvider.getInstance().getResourceMap().getDataLists();
        }
        if (listResourceSource == null) {
            return new ArrayList();
        }
        // An unknown resourceName gives null here, which produces an empty list rather than an
        // exception.
        List<Map<String, Object>> listResource = listResourceSource.get(resourceName);
        ArrayList resourceList = new ArrayList();
        if (null != listResource && listResource.size() > 0) {
            for (int i = 0; i < listResource.size(); i++) {
                Map<String, Object> info = listResource.get(i);
                // The returned list is raw, so callers that assign it to a typed list rely on
                // `type` matching the element type they expect.
                resourceList.add(MessageDataParse.of(info, type));
            }
        }
        return resourceList;
    }

    public static int getCustomerServiceUid() {
        // Each call reloads and reparses the full constants list. The first entry with a matching
        // key wins: a value of "10001" returns 10001, "abc" returns -1, and a missing key also
        // returns -1.
        ArrayList<ConstantsInfo> constantsInfoList = loadResourceList(ConstantsInfo.class, "constants");
        for (int i = 0; i < constantsInfoList.size(); i++) {
            if ("user.customer.service.uid".equals(constantsInfoList.get(i).key)) {
                try {
                    return Integer.parseInt(constantsInfoList.get(i).value);
                } catch (Exception e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    public static String getCustomerServiceNickname() {
        ArrayList<ConstantsInfo> constantsInfoList = loadResourceList(ConstantsInfo.class, "constants");
        for (int i = 0; i < constantsInfoList.size(); i++) {
            if ("user.customer.service.nickname".equals(constantsInfoList.get(i).key)) {
                // Unlike the numeric getters, this returns the stored value as is, and "" only
                // when the key is absent.
                return constantsInfoList.get(i).value;
            }
        }
        return "";
    }

    public static int getCustomerServiceUidMin() {
        ArrayList<ConstantsInfo> constantsInfoList = loadResourceList(ConstantsInfo.class, "constants");
        for (int i = 0; i < constantsInfoList.size(); i++) {
            if ("user.customer.service.uid.min".equals(constantsInfoList.get(i).key)) {
                try {
                    return Integer.parseInt(constantsInfoList.get(i).value);
                } catch (Exception e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    public static int getCustomerServiceUidMax() {
        ArrayList<ConstantsInfo> constantsInfoList = loadResourceList(ConstantsInfo.class, "constants");
        for (int i = 0; i < constantsInfoList.size(); i++) {
            if ("user.customer.service.uid.max".equals(constantsInfoList.get(i).key)) {
                try {
                    return Integer.parseInt(constantsInfoList.get(i).value);
                } catch (Exception e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    public static String getCustomerServiceAvatar() {
        ArrayList<ConstantsInfo> constantsInfoList = loadResourceList(ConstantsInfo.class, "constants");
        for (int i = 0; i < constantsInfoList.size(); i++) {
            if ("user.customer.service.avatar".equals(constantsInfoList.get(i).key)) {
                return constantsInfoList.get(i).value;
            }
        }
        return "";
    }

    public static int getSecretaryUid() {
        ArrayList<ConstantsInfo> constantsInfoList = loadResourceList(ConstantsInfo.class, "constants");
        for (int i = 0; i < constantsInfoList.size(); i++) {
            if ("user.secretary.uid".equals(constantsInfoList.get(i).key)) {
                try {
                    return Integer.parseInt(constantsInfoList.get(i).value);
                } catch (Exception e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    public static int getOfficialRechargeUid() {
        ArrayList<ConstantsInfo> constantsInfoList = loadResourceList(ConstantsInfo.class, "constants");
        for (int i = 0; i < constantsInfoList.size(); i++) {
            if ("user.official.recharge.uid".equals(constantsInfoList.get(i).key)) {
                try {
                    return Integer.parseInt(constantsInfoList.get(i).value);
                } catch (Exception e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    public static int getPmDayLimit() {
        ArrayList<ConstantsInfo> constantsInfoList = loadResourceList(ConstantsInfo.class, "constants");
        for (int i = 0; i < constantsInfoList.size(); i++) {
            if ("pm.day.limit".equals(constantsInfoList.get(i).key)) {
                try {
                    return Integer.parseInt(constantsInfoList.get(i).value);
                } catch (Exception e) {
                    // This limit falls back to 1, not -1, both when the value does not parse and
                    // when the key is missing.
                    return 1;
                }
            }
        }
        return 1;
    }

    /**
     * Maps language ids to the matching language entries.
     */
    public static ArrayList filterLanguagesByIds(ArrayList langIds) {
        // Output follows the order of langIds, not the order of the language list. For example,
        // ids [3, 1] give [language 3, language 1], and a repeated id adds its language again.
        // Each id is cast to Integer, so any other element type throws ClassCastException. Null or
        // empty input gives an empty list.
        ArrayList languages_tmp = new ArrayList();
        ArrayList<LanguageBean> languageInfos = loadResourceList(LanguageBean.class, "languages");
        if (null != langIds && langIds.size() > 0) {
            for (Object id : langIds) {
                if (languageInfos.size() > 0) {
                    for (LanguageBean info : languageInfos) {
                        if (((Integer) id).intValue() == info.getId()) {
                            languages_tmp.add(info);
                        }
                    }
                }
            }
        }
        return languages_tmp;
    }

    // Sorted share entries, enabled ones only
    public static ArrayList getSortedShares() {
        // The loading and fallback steps repeat loadResourceList's logic here because the raw maps
        // have to be sorted before they are converted.
        DefaultResourceProvider defaultResourceProvider = DefaultResourceProvider.getInstance();
        Map<String, List<Map<String, Object>>> listResourceSource = defaultResourceProvider.getResourceMap().getDataLists();
        if (listResourceSource == null) {
            defaultResourceProvider.loadResourToMap(ShowSelfApp.appContext);
            listResourceSource = defaultResourceProvider.getResourceMap().getDataLists();
        }
        if (listResourceSource == null) {
            return new ArrayList();
        }
        listResourceSource.toString();
        List<Map<String, Object>> sharesForSort = listResourceSource.get("shares");
        ArrayList shareList = new ArrayList();
        if (null != sharesForSort && sharesForSort.size() > 0) {
            // The list taken from the map is sorted in place before conversion, so the enabled
            // entries keep the sorted order in the result.
            Collections.sort(sharesForSort, new SortComparator(3));
            for (int i = 0; i < sharesForSort.size(); i++) {
                BaseResInfo data = MessageDataParse.of(sharesForSort.get(i), ShareData.class);
                // Disabled entries are dropped after conversion; an empty or missing "shares" list
                // gives an empty result.
                if (data.isEnabled()) {
                    shareList.add(data);
                }
            }
        }
        return shareList;
    }

}
