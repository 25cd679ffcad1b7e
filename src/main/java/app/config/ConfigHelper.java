package app.config;

import com.elbetix.domain.LanguageBean;

import java.util.ArrayList;
import java.util.Collections;

import app.priletec.SortComparator;
import app.resource.ResourceLookup;

/**
 * Values from the server's configuration resources.
 */
public final class ConfigHelper {
    private ConfigHelper() {
    }

    /** The uid of the customer service account. */
    public static int getServiceUid() {
        return ResourceLookup.getCustomerServiceUid();
    }

    /**
     * The languages of the "languages" resource whose ids are listed, in display order. Ids that
     * the resource does not know are left out.
     */
    public static ArrayList toLanguageList(ArrayList languageIds) {
        ArrayList result = new ArrayList();
        ArrayList all = ResourceLookup.loadResourceList(LanguageBean.class, "languages");
        for (Object item : all) {
            LanguageBean bean = (LanguageBean) item;
            if (languageIds.contains(Integer.valueOf(bean.getId()))) {
                result.add(bean);
            }
        }
        if (result.size() > 1) {
            Collections.sort(result, new SortComparator(25));
        }
        return result;
    }
}
