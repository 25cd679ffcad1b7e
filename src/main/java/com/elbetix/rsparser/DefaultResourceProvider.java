/*
 * Keeps named tables of resource rows and answers lookups written as small JSON queries against
 * them. loadResourToMap fills the shared resourceMap once, either from a cache file or from a
 * bundled asset that is then copied into that cache. getResource builds an Index for each pair of
 * list and condition-field set and memoizes it. Each Index keys rows by the joined values of those
 * fields. getRsVersion and getRsData ask the server for the current version and data, and refresh
 * merges new data, rewrites the cache and clears the memoized indexes so later lookups rebuild
 * from the merged tables.
 */
package com.elbetix.rsparser;

import app.dialog.TaggedHolder;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.bef.effectsdk.IdiomHelper;
import com.galvavik.core.util.JsonUtil;
import com.galvavik.themeservice.api.resolver.ResourceProvider;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.ui.activity.ShowSelfApp;
import com.showself.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.api.HolaApiClient;

import org.json.JSONObject;

/**
 * 资源管理类
 */
public class DefaultResourceProvider implements ResourceProvider {
    /**
     * Asset path read by getJson when no usable cache file exists.
     */
    private final String fileName = "resources/resources.json";
    /**
     * Evaluated when the singleton is constructed, so ShowSelfApp.getInstance() must already be
     * available on the first getInstance call.
     */
    private final String catchPath = ShowSelfApp.getInstance().getCacheDir().getAbsolutePath() + File.separator + "resourcesdata.txt";
    /**
     * The one shared store, never reassigned, only merged into. References handed out by
     * getResourceMap therefore stay current.
     */
    private ResourceData resourceMap = new ResourceData();
    /**
     * Keyed by ResourceKey.getIndexName(). refresh replaces the map with an empty one because each
     * Index holds rows from the old tables.
     */
    private Map<String, Index> indexes = new HashMap<>();
    /**
     * Set on each getRsVersion call and read when a response arrives, so a later call's callback
     * also receives replies to earlier requests.
     */
    private DefaultResourceProvider.GetVersionCallBack mCallBackVersion;

    private DefaultResourceProvider() {
    }

    /**
     * Mirrors the JSON payload: a version, a locale, and named lists of rows, each row a map from
     * field name to value.
     */
    public static class ResourceData {

        private Long version;
        private String locale;
        private Map<String, List<Map<String, Object>>> dataLists;

        public Long getVersion() {
            return version;
        }

        public void setVersion(Long version) {
            this.version = version;
        }

        public String getLocale() {
            return locale;
        }

        public void setLocale(String locale) {
            this.locale = locale;
        }

        /**
         * Returns null both before any data is loaded and for an unknown list name. buildIndex
         * turns either case into an empty index.
         */
        public List<Map<String, Object>> getResourceValues(String resourceListName) {
            if (dataLists == null) {
                return null;
            } else {
                return dataLists.get(resourceListName);
            }

        }

        public Map<String, List<Map<String, Object>>> getDataLists() {
            return dataLists;
        }

        public void setDataLists(Map<String, List<Map<String, Object>>> dataLists) {
            this.dataLists = dataLists;
        }

        /**
         * Merges by list name: a list in the argument replaces the whole list of that name, and
         * lists the argument lacks are kept. Version and locale are overwritten even when the
         * argument's are null. On the first merge the argument's map object itself is adopted.
         */
        public void addAll(ResourceData resourceData) {
            if (resourceData == null) {
                return;
            }
            if (this.dataLists == null) {
                this.dataLists = resourceData.getDataLists();
            } else {
                this.dataLists.putAll(resourceData.getDataLists());
            }
            this.setVersion(resourceData.getVersion());
            this.setLocale(resourceData.getLocale());
        }
    }

    /**
     * Maps the joined-value string of a row's indexed fields to the row, using the same format as
     * ResourceKey.getVKey so lookups line up.
     */
    public static class Index extends HashMap<String, Map<String, Object>> {

        private static final long serialVersionUID = -3257535090298314430L;

        private String indexName;

        public Index(String name) {
            this.indexName = name;
        }

        public String getIndexName() {
            return indexName;
        }

        public void setIndexName(String indexName) {
            this.indexName = indexName;
        }
    }

    /**
     * A query parsed from JSON such as {"res":..., "cons":{...}, "property":...}. It names the
     * list to search, the field values a row must have, and optionally a single property to
     * return.
     */
    public static class ResourceKey {

        @JsonProperty("res")
        private String resourceListName;

        @JsonProperty("cons")
        private Map<String, Object> conditions;

        @JsonIgnore
        private List<String> fields;

        @JsonProperty("property")
        private String property;

        @JsonIgnore
        private String vKey;

        public Map<String, Object> getConditions() {
            return conditions;
        }

        /**
         * Field names are sorted so the index name and value key are the same whatever order the
         * JSON used. The result is cached on the first call, and conditions must be non-null,
         * which of() enforces.
         */
        public List<String> getIndexFields() {
            if (fields == null) {
                fields = new ArrayList(conditions.keySet());
                Collections.sort(fields);

            }
            return fields;
        }

        /**
         * Example: res "gift" with cons {"level":1,"id":5} gives "gift_id_level". Each distinct
         * field set on a list gets its own Index.
         */
        public String getIndexName() {
            StringBuilder sb = new StringBuilder();
            sb.append(resourceListName);
            for (String field : getIndexFields()) {
                sb.append("_").append(field);
            }
            return sb.toString();

        }

        public String getProperty() {
            return property;
        }

        public String getResourceListName() {
            return resourceListName;
        }

        /**
         * Joins the condition values in sorted field order, each prefixed with "_", so the example
         * above gives "_5_1". StringBuilder.append renders null as "null", and the number 5 and
         * the string "5" produce the same key.
         */
        public String getVKey() {

            if (vKey == null) {
                StringBuilder sb = new StringBuilder();
                for (String field : getIndexFields()) {
                    sb.append("_").append(conditions.get(field));
                }
                vKey = sb.toString();
            }
            return vKey;
        }

        public void setConditions(Map<String, Object> conditions) {
            this.conditions = conditions;
        }

        public void setProperty(String property) {
            this.property = property;
        }

        public void setResourceListName(String resourceListName) {
            this.resourceListName = resourceListName;
        }

        /**
         * Returns null when parsing yields null or when res or cons is missing. Callers then keep
         * the text as a plain string.
         */
        public static ResourceKey of(String json) {
            ResourceKey key = JsonUtil.fromJson(json, ResourceKey.class);
            if (key == null) {
                return null;
            }
            if (key.getResourceListName() == null || key.getConditions() == null) {
                return null;
            }
            return key;
        }
    }

    public static class GiftMessage {
        private Long id;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }
    }

    /**
     * Scans each row of the list once and keys it exactly as getVKey builds a key, so
     * index.get(key.getVKey()) finds the row whose fields equal the conditions. A missing list
     * yields an empty Index.
     */
    private Index buildIndex(String name, ResourceKey key) {
        Index index = new Index(name);
        List<Map<String, Object>> list = resourceMap.getResourceValues(key.getResourceListName());
        List<String> fields = key.getIndexFields();
        if (list != null) {
            StringBuilder sb;
            for (Map<String, Object> bean : list) {
                sb = new StringBuilder();
                for (String field : fields) {
                    sb.append("_").append(bean.get(field));
                }
                // Rows with equal values in all indexed fields share a key, and the later row in
                // list order wins.
                index.put(sb.toString(), bean);
            }
        }
        return index;
    }

    /**
     * The build cost is paid once for each index name until refresh clears the cache.
     */
    public Index getIndex(ResourceKey key) {
        String indexName = key.getIndexName();
        Index index = indexes.get(indexName);
        if (index == null) {
            index = buildIndex(indexName, key);
            indexes.put(index.getIndexName(), index);
        }
        return index;
    }

    /**
     * Holder idiom: the instance is created when DefaultResourceProviderHolder is initialized on
     * the first call, and class initialization runs only once.
     */
    public static DefaultResourceProvider getInstance() {
        return DefaultResourceProviderHolder.instance;
    }

    public static class DefaultResourceProviderHolder {
        private static final DefaultResourceProvider instance = new DefaultResourceProvider();

        private DefaultResourceProviderHolder() {
        }
    }

    /**
     * Replaces each "$name" placeholder with values taken from object, yielding one string for
     * each combination. Each string that reads as a JSON query is then resolved. Example:
     * {"res":"gift","cons":{"id":"$id"}} with a map entry id -> [3, 4] yields two queries and
     * returns the row found for each.
     */
    @Override
    public List<Object> getResource(String content, Object object) {
        if (content == null) {
            return null;
        }

        // A set, so a placeholder used several times is expanded once, since replace substitutes
        // every occurrence. HashSet iteration order only affects the order of combinations.
        Set<String> paramSet = new HashSet<>();
        Pattern r = Pattern.compile("\\$(\\w+)");
        Matcher m = r.matcher(content);
        String paramName;
        while (m.find()) {
            //出现一个参数
            paramName = m.group(1);
            paramSet.add(paramName);
        }

        // resultList.get(i) holds the strings after i placeholders are substituted, and each step
        // multiplies the count by that placeholder's value count. Example: 2 values for $a and 3
        // for $b give 1, then 2, then 6 strings.
        List<List<String>> resultList = new ArrayList<>();
        List<String> contentList = new ArrayList<>();
        contentList.add(content);
        resultList.add(contentList);

        List<String> paramValues;
        int i = 0;
        for (String arg : paramSet) {
            paramValues = getProperty(arg, object);
            List<String> tempList = new ArrayList<>();
            List<String> sourceList = resultList.get(i);
            // A missing value arrives as [""] from getProperty, so the placeholder becomes empty
            // text. A value that is an empty list yields no strings, and the final result is
            // empty.
            for (String value : paramValues) {
                for (String contentElement : sourceList) {
                    contentElement = contentElement.replace("$" + arg, value == null ? "null" : value);
                    tempList.add(contentElement);
                }
            }
            resultList.add(tempList);
            i++;
        }

        // After the loop i equals the number of distinct placeholders, so this is the fully
        // substituted list. With no placeholders it is the original content alone.
        List<String> strings = resultList.get(i);
        List<Object> result = new ArrayList<>();
        for (String ele : strings) {
            String trimEle = ele.trim();
            // Only text whose trimmed form is wrapped in braces is tried as a query. Anything
            // else, including braced text that yields no key, is returned unchanged.
            if (trimEle.startsWith("{") && trimEle.endsWith("}")) {
                ResourceKey resourceKey = ResourceKey.of(ele);
                if (resourceKey == null) {
                    result.add(ele);
                    continue;
                }
                result.add(getResource(ele));
            } else {
                result.add(ele);
            }
        }

        return result;
    }

    /**
     * content must be non-null. Returns the matching row, or one of its values when "property" is
     * set, or null when no row matches. Non-query text comes back as is. Example:
     * {"res":"gift","cons":{"id":5},"property":"name"} looks up "_5" in index "gift_id" and
     * returns that row's "name".
     */
    @Override
    public Object getResource(String content) {
        String trimContent = content.trim();
        if (trimContent.startsWith("{") && trimContent.endsWith("}")) {
            ResourceKey key = ResourceKey.of(content);
            if (key == null) {
                return content;
            }
            Index index = getIndex(key);
            String vKey = key.getVKey();
            Map<String, Object> data = index.get(vKey);
            if (data == null) {
                return null;
            }
            if (key.getProperty() == null) {
                return data;
            } else {
                return data.get(key.getProperty());
            }
        } else {
            return content;
        }
    }

    /**
     * Reads the value from a Map entry or, for other objects, from a field declared on the
     * object's own class; inherited fields are not searched. A List becomes one string per
     * element, and any other value a one-element list. A missing key, unknown field, null value or
     * null object gives [""], because reflection errors are swallowed and o stays null.
     */
    private List<String> getProperty(String name, Object object) {
        Object o = null;
        if (object instanceof Map) {
            o = ((Map) object).get(name);
        } else {
            Field field;
            try {
                field = object.getClass().getDeclaredField(name);
                if (field == null) {
                    return null;
                }
                field.setAccessible(true);
                o = field.get(object);
            } catch (Exception e) {
            }

        }
        if (o instanceof List) {
            List<String> values = new ArrayList<>();
            for (Object v : (List) o) {
                values.add(v.toString());
            }
            return values;
        }
        return o == null ? Arrays.asList("") : Arrays.asList(o.toString());
    }

    /**
     * Loads only while no lists are present, so calls after a successful load do nothing. A
     * non-empty cache file is preferred; otherwise the asset is read and also written to the
     * cache. If parsing yields null, addAll ignores it and a later call tries again.
     */
    public void loadResourToMap(Context context) {
        if (resourceMap == null) {
            return;
        }
        if (resourceMap.getDataLists() == null) {
            ResourceData localResouceData;
            File file = new File(catchPath);
            if (file.exists() && file.length() > 0) {
                String json = getFileFromSD();
                localResouceData = JsonUtil.fromJson(json, ResourceData.class);
            } else {
                String json = saveRsToFileFromAssest(context);
                localResouceData = JsonUtil.fromJson(json, ResourceData.class);
            }
            resourceMap.addAll(localResouceData);
        }
    }

    /**
     * Stores the callback, then posts to "resource/version", and the reply is passed to
     * handleRsResponse.
     */
    public void getRsVersion(Context context, GetVersionCallBack mCallBackVersion) {
        this.mCallBackVersion = mCallBackVersion;
        TaggedHolder taggedHolder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        ResponseParser responseParser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
        HolaApiClient apiClient = HolaApiClient.getInstance();
        String mRoom_url = apiClient.buildApiUrl("resource/version");
        BaseHttpRequest mBaseHttpRequest = new BaseHttpRequest(mRoom_url, taggedHolder, responseParser, context);
        mBaseHttpRequest.requestPost(new RequestCallback() {
            @Override
            public void onRequestFinish(BaseHttpRequest request, Object result) {
                handleRsResponse(result, context);
            }
        });
    }

    /**
     * 处理版本号请求的结果
     *
     * @param result
     * @param context
     */
    public void handleRsResponse(Object result, Context context) {
        // Results that are not a JSONObject are ignored, and the callback is not called. Status 0
        // with a data object reports data.version, which optInt gives as 0 if absent. Any other
        // reply toasts the server message and reports -1. mCallBackVersion must already be set by
        // getRsVersion.
        if (result instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) result;
            int statusCode = jsonObject.optInt("statuscode");
            final String message = jsonObject.optString("message");
            if (statusCode == 0 && jsonObject.optJSONObject("data") != null) {
                JSONObject data = jsonObject.optJSONObject("data");
                int version = data.optInt("version");
                mCallBackVersion.callBackVersion(version);
            } else {
                Utils.showToast(message);
                mCallBackVersion.callBackVersion(-1);
            }
        }
    }

    /**
     * Posts to a path built from latestVersion, with a parameter map carrying currentVersion and
     * t=Android. The reply is passed to handleRsDataResponse.
     */
    public void getRsData(Context context, int latestVersion, final int currentVersion, final GetDataCallBack mCallBackData) {
        TaggedHolder taggedHolder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        ResponseParser responseParser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
        HashMap<String, Object> map = new HashMap<>();
        map.put("version", currentVersion);
        map.put("t", "Android");
        HolaApiClient apiClient = HolaApiClient.getInstance();
        String path = "resource/" + IdiomHelper.withSuffix(latestVersion, "");
        String mRoom_url = apiClient.buildUrl(path, map);
        BaseHttpRequest mBaseHttpRequest = new BaseHttpRequest(mRoom_url, taggedHolder, responseParser, context);
        mBaseHttpRequest.requestPost(new RequestCallback() {
            @Override
            public void onRequestFinish(BaseHttpRequest request, Object result) {
                handleRsDataResponse(result, context, currentVersion, mCallBackData);
            }
        });

    }


    /**
     * 处理最新资源请求的结果
     *
     * @param result
     * @param currentVersion 当前资源的版本号
     */
    public void handleRsDataResponse(Object result, Context context, int currentVersion, GetDataCallBack mCallBackData) {
        // Unlike handleRsResponse, mCallBackData is called on every outcome, including non-JSON
        // results and error statuses. Only a non-empty data string is merged through refresh.
        if (result instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) result;
            int statusCode = jsonObject.optInt("statuscode");
            final String message = jsonObject.optString("message");
            if (statusCode == 0) {
                String data = jsonObject.optString("data");
                if (currentVersion == 0 && !TextUtils.isEmpty(data)) {
                    File file = new File(catchPath);
                    if (!file.exists() || file.length() <= 0) {
                        file.delete();
                    }
                }
                if (!TextUtils.isEmpty(data)) {
                    refresh(data);
                }
            } else {
                Utils.showToast(message);
            }
        }
        mCallBackData.callBackData();
    }

    public String getResourceLocale() {
        return resourceMap.getLocale();
    }

    /**
     * Merges into the existing tables, then stamps the device locale from Utils.getLocale over the
     * payload's locale. It then rewrites the cache with the whole merged map. indexes is reset
     * last because cached Index objects hold rows of lists that may have been replaced.
     */
    public void refresh(String json) {
        ResourceData bean = JsonUtil.fromJson(json, ResourceData.class);
        resourceMap.addAll(bean);
        resourceMap.setLocale(Utils.getLocale());
        String data = JsonUtil.toJson(resourceMap);
        refreshFile(data);
        indexes = new HashMap<>();

    }

    /**
     * The delete matters because saveRsToFile appends. Without it, the cache would hold the old
     * and new JSON one after another.
     */
    private void refreshFile(String data) {
        File file = new File(catchPath);
        if (file.exists()) {
            file.delete();
        }
        saveRsToFile(data);
    }

    /**
     * Needs a loaded version; a null version throws NullPointerException when unboxed.
     */
    public int getResourceVersion() {
        return resourceMap.getVersion().intValue();
    }

    /**
     * Returns the live shared object, so changes made through it affect later lookups.
     */
    public ResourceData getResourceMap() {
        return resourceMap;
    }

    /*
        * 读取缓存的资源文件
        * */
    public String getFileFromSD() {
        // Lines are joined without separators, which fits the single JSON line saveRsToFile
        // writes. On a read error the text read so far, possibly "", is returned.
        String result = "";
        FileInputStream fin = null;
        BufferedReader reader = null;
        try {
            fin = new FileInputStream(catchPath);
            reader = new BufferedReader(new InputStreamReader(fin));
            String line = null;
            // 分行读取
            while ((line = reader.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    e.getMessage();
                }
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.getMessage();
                }
            }
        }
        return result;
    }

    public void saveRsToFile(String data) {

        Writer writer = null;
        try {
            File file = new File(catchPath);
            File parent = file.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opened in append mode; callers that need a fresh file delete it first, as
            // refreshFile does.
            writer = new FileWriter(catchPath, true);
            writer.write(data + "\r\n");
        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.getMessage();
                }
            }
        }
    }

    //获取文本:
    public String saveRsToFileFromAssest(Context context) {
        // The asset text is returned even if writing the cache fails, since saveRsToFile swallows
        // its errors.
        String json = getJson(context);
        saveRsToFile(json);
        return json;
    }

    //定义获取文本的方法;
    public String getJson(Context context) {
        // On an IOException, such as a missing asset, whatever was read so far is returned,
        // possibly "". Lines are joined without newlines.
        BufferedReader bufferedReader = null;//字符缓存流;
        StringBuilder stringBuilder = new StringBuilder();//可变字符串;
        try {
            AssetManager assetManager = context.getAssets();//Asset管理者;
            bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));//字符缓存流,开启文件流;
            String line;
            while ((line = bufferedReader.readLine()) != null) {//读取;
                stringBuilder.append(line);//读取到的数据取出;
            }
        } catch (IOException e) {
            e.getMessage();
        } finally {
            if (bufferedReader != null) {//不为空时;
                try {
                    bufferedReader.close();//关闭字符缓存流;
                } catch (IOException e) {
                    e.getMessage();
                }
            }
        }
        String result = stringBuilder.toString();//返回可变字符串的字符串
        return result;
    }

    /**
     * Receives the server's version, or -1 when the reply reports an error status.
     */
    public interface GetVersionCallBack {
        void callBackVersion(int version);
    }

    /**
     * Signals that handleRsDataResponse has finished, whether or not new data arrived.
     */
    public interface GetDataCallBack {
        void callBackData();
    }

}
