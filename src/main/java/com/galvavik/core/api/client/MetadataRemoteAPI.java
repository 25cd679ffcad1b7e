/*
 * Implements MetadataAPI by sending one synchronous request per method to a fixed path under
 * /metadata and returning the entities from the reply. Every method follows the same steps:
 * buildSyncEntityRequest with the path, optional path parameters and the element class, then
 * executeSync, a cast of the REResult to EntityResultData, and getEntities. The class declares no
 * fields besides its path constants, so its methods need no particular call order. Failures
 * surface as APIException from the request, or as ClassCastException when a reply is not an
 * EntityResultData.
 */
package com.galvavik.core.api.client;

import com.galvavik.core.api.MetadataAPI;
import com.galvavik.core.api.data.ShallAdminStoreGift;
import com.galvavik.core.api.data.ShallAdminStoreGiftInfo;
import com.galvavik.core.api.result.data.EntityResultData;
import com.galvavik.core.domain.AdminDefaultAvatar;
import com.galvavik.core.domain.AdminEmojiDef;
import com.galvavik.core.domain.AdminResource;
import com.galvavik.core.domain.AdminStorePropDef;
import com.galvavik.core.domain.AdminStorePropDefExt;
import com.galvavik.core.domain.HomeCity;
import com.galvavik.core.domain.HomeProvince;
import com.galvavik.core.domain.HomeZone;
import com.galvavik.core.domain.ProductsVip;
import com.galvavik.core.domain.ShallAdminGiftCategoryDef;
import com.galvavik.core.domain.ShallAdminGiftTpl;
import com.galvavik.core.domain.ShallAdminIdcardDef;
import com.galvavik.core.domain.ShallAdminRoleDef;
import com.galvavik.core.domain.ShallAdminTemplateDef;
import com.galvavik.core.domain.ShallAdminUserRightDef;
import com.galvavik.core.domain.ShallUserGradeDef;
import com.galvavik.core.domain.UserGradeDef;
import com.galvavik.core.domain.VipDef;
import com.galvavik.services.api.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The type argument is Object because one instance serves many entity types; each request passes
 * its own element class as the last argument.
 */
public class MetadataRemoteAPI extends BaseEntityRemoteAPI<Object> implements MetadataAPI {

    /**
     * Each of these 22 path constants is used by exactly one method below, so changing a path
     * affects only that method.
     */
    private final String ADMIN_EMOJI_DEFS_API = "/metadata/emojidefs";// 表情定义
    private final String USER_GRADE_DEFS_API = "/metadata/usergradedefs";// 用户等级定义
    private final String SHALL_USER_GRADE_DEFS_API = "/metadata/shallusergradedefs";// 用户等级定义
    private final String ALL_TEMPLATE_DEFS_API = "/metadata/alltemplatedefs";// 全部模板
    private final String STORE_PROP_DEFS_API = "/metadata/storepropdefs";// 存储道具定义
    private final String STORE_PROP_DEF_EXTS_API = "/metadata/storepropdefexts";// 存储道具扩展定义
    private final String USER_MEDAL_DEFS_API = "/metadata/usermedaldefs";// 用户勋章定义
    private final String VIP_DEFS_API = "/metadata/vipdefs";// VIP 定义
    private final String PRODUCTS_VIP_DEFS_API = "/metadata/productsvips";
    private final String ZONES_API = "/metadata/zones";
    private final String CITIES_API = "/metadata/cities";
    private final String PROVINCES_API = "/metadata/provinces";
    private final String RESOURCE_API = "/metadata/adminresources";
    private final String ADMIN_STORE_GIFT_API = "/metadata/adminstoregifts";
    private final String ADMIN_STORE_GIFT_INFOS_API = "/metadata/adminstoregiftinfos";
    /**
     * The {giftId} segment is a placeholder; getAllAdminStoreGiftInfo supplies its value through
     * the params map under the same key.
     */
    private final String ADMIN_STORE_GIFT_INFO_API = "/metadata/adminstoregiftinfos/{giftId}";
    private final String SHALL_ADMIN_ROLE_DEF_API = "/metadata/adminroledefs";// 管理员角色定义列表
    private final String SHALL_ADMIN_USERRIGHT_DEF_API = "/metadata/adminrightdefs";// 用户权限定义列表
    private final String SHALL_ADMIN_GIFT_TPL_API = "/metadata/gifttemplates";
    private final String SHALL_GIFT_CATEGORY_API = "/metadata/giftgiftcategorys";
    private final String SHALL_GIFT_TEMPLATE_API = "/metadata/gifttemplatedefs";
    private final String ADMIN_IDCARD_DEF_API = "/metadata/adminidcarddefs";

    @Override
    public List<AdminEmojiDef> getAllAdminEmojiDef() throws APIException {
        // The leading 0 and the two nulls are the same in every parameterless lookup here; only
        // the path and the element class change from method to method.
        REResult result = buildSyncEntityRequest(0, ADMIN_EMOJI_DEFS_API, null, null, this, AdminEmojiDef.class).executeSync();
        // The cast is unchecked: erasure lets it verify only EntityResultData, so an element of
        // the wrong type fails later, when the caller reads it as AdminEmojiDef.
        return ((EntityResultData<AdminEmojiDef>) result).getEntities();
    }

    @Override
    public List<AdminResource> getAllAdminResource() throws APIException {
        REResult result = buildSyncEntityRequest(0, RESOURCE_API, null, null, this, AdminResource.class).executeSync();
        return ((EntityResultData<AdminResource>) result).getEntities();
    }

    @Override
    public ShallAdminStoreGiftInfo getAllAdminStoreGiftInfo(Integer giftId) throws APIException {
        Map<String,String> params = new HashMap<String, String>();
        // giftId must not be null, because toString on null throws NullPointerException before any
        // request is sent.
        params.put("giftId", giftId.toString());
        
        REResult result = buildSyncEntityRequest(0, ADMIN_STORE_GIFT_INFO_API, params, null, this, ShallAdminStoreGiftInfo.class).executeSync();
        List<ShallAdminStoreGiftInfo> roles = ((EntityResultData<ShallAdminStoreGiftInfo>) result).getEntities();

        // Returns null when the reply holds no entities, for example an unknown gift id; if
        // several come back, only index 0 is kept.
        return CollectionUtils.isNotEmpty(roles) ? roles.get(0) : null;
    }

    @Override
    public List<ShallAdminStoreGiftInfo> getAllAdminStoreGiftInfos() throws APIException {
        // Same path as the single-gift lookup minus the {giftId} segment, with no parameters, so
        // no id narrows the reply.
        REResult result = buildSyncEntityRequest(0, ADMIN_STORE_GIFT_INFOS_API, null, null, this, ShallAdminStoreGiftInfo.class).executeSync();
        return ((EntityResultData<ShallAdminStoreGiftInfo>) result).getEntities();
    }

    @Override
    public List<ShallAdminStoreGift> getAllAdminStoreGifts() throws APIException {
        REResult result = buildSyncEntityRequest(0, ADMIN_STORE_GIFT_API, null, null, this, ShallAdminStoreGift.class).executeSync();
        return ((EntityResultData<ShallAdminStoreGift>) result).getEntities();
    }

    @Override
    public List<AdminStorePropDef> getAllAdminStorePropDef() throws APIException {
        // Prop definitions and their extension records come from two separate paths and two entity
        // types.
        REResult result = buildSyncEntityRequest(0, STORE_PROP_DEFS_API, null, null, this, AdminStorePropDef.class).executeSync();
        return ((EntityResultData<AdminStorePropDef>) result).getEntities();
    }

    @Override
    public List<AdminStorePropDefExt> getAllAdminStorePropDefExt() throws APIException {
        REResult result = buildSyncEntityRequest(0, STORE_PROP_DEF_EXTS_API, null, null, this, AdminStorePropDefExt.class).executeSync();
        return ((EntityResultData<AdminStorePropDefExt>) result).getEntities();
    }

    @Override
    public List<AdminDefaultAvatar> getAllDefaultAvatar() throws APIException {
        REResult result = buildSyncEntityRequest(0, USER_MEDAL_DEFS_API, null, null, this, AdminDefaultAvatar.class).executeSync();
        return ((EntityResultData<AdminDefaultAvatar>) result).getEntities();
    }

    @Override
    public List<HomeCity> getAllHomeCity() throws APIException {
        // No filter parameter is sent for any region level.
        REResult result = buildSyncEntityRequest(0, CITIES_API, null, null, this, HomeCity.class).executeSync();
        return ((EntityResultData<HomeCity>) result).getEntities();
    }

    @Override
    public List<HomeProvince> getAllHomeProvice() throws APIException {
        REResult result = buildSyncEntityRequest(0, PROVINCES_API, null, null, this, HomeProvince.class).executeSync();
        return ((EntityResultData<HomeProvince>) result).getEntities();
    }

    @Override
    public List<HomeZone> getAllHomeZone() throws APIException {
        REResult result = buildSyncEntityRequest(0, ZONES_API, null, null, this, HomeZone.class).executeSync();
        return ((EntityResultData<HomeZone>) result).getEntities();
    }

    @Override
    public List<ProductsVip> getAllProductsVip() throws APIException {
        // PRODUCTS_VIP_DEFS_API feeds ProductsVip, while VIP_DEFS_API feeds VipDef through
        // getAllVipDef.
        REResult result = buildSyncEntityRequest(0, PRODUCTS_VIP_DEFS_API, null, null, this, ProductsVip.class).executeSync();
        return ((EntityResultData<ProductsVip>) result).getEntities();
    }

    @Override
    public List<ShallAdminGiftTpl> getAllShallAdminGiftTpl() throws APIException {
        REResult result = buildSyncEntityRequest(0, SHALL_ADMIN_GIFT_TPL_API, null, null, this, ShallAdminGiftTpl.class).executeSync();
        return ((EntityResultData<ShallAdminGiftTpl>) result).getEntities();
    }
    
    @Override
    public List<ShallAdminRoleDef> getAllShallAdminRoleDefs() throws APIException {
        // Role definitions and right definitions for back-office users come from two separate
        // calls, and neither takes a parameter.
        REResult result = buildSyncEntityRequest(0, SHALL_ADMIN_ROLE_DEF_API, null, null, this, ShallAdminRoleDef.class).executeSync();
        return ((EntityResultData<ShallAdminRoleDef>) result).getEntities();
    }

    @Override
    public List<ShallAdminTemplateDef> getAllShallAdminTemplateDef() throws APIException {
        // Reads ALL_TEMPLATE_DEFS_API; getGiftShallAdminTemplateDefs returns the same type from
        // SHALL_GIFT_TEMPLATE_API.
        REResult result = buildSyncEntityRequest(0, ALL_TEMPLATE_DEFS_API, null, null, this, ShallAdminTemplateDef.class).executeSync();
        return ((EntityResultData<ShallAdminTemplateDef>) result).getEntities();
    }

    @Override
    public List<ShallAdminUserRightDef> getAllShallAdminUserRightDefs() throws APIException {
        REResult result = buildSyncEntityRequest(0, SHALL_ADMIN_USERRIGHT_DEF_API, null, null, this, ShallAdminUserRightDef.class).executeSync();
        return ((EntityResultData<ShallAdminUserRightDef>) result).getEntities();
    }

    @Override
    public List<ShallUserGradeDef> getAllShallUserGradeDef() throws APIException {
        // Two grade-definition lists exist: this one reads SHALL_USER_GRADE_DEFS_API into
        // ShallUserGradeDef, and getAllUserGradeDef reads USER_GRADE_DEFS_API into UserGradeDef.
        REResult result = buildSyncEntityRequest(0, SHALL_USER_GRADE_DEFS_API, null, null, this, ShallUserGradeDef.class).executeSync();
        return ((EntityResultData<ShallUserGradeDef>) result).getEntities();
    }

    @Override
    public List<UserGradeDef> getAllUserGradeDef() throws APIException {
        REResult result = buildSyncEntityRequest(0, USER_GRADE_DEFS_API, null, null, this, UserGradeDef.class).executeSync();
        return ((EntityResultData<UserGradeDef>) result).getEntities();
    }

    @Override
    public List<VipDef> getAllVipDef() throws APIException {
        REResult result = buildSyncEntityRequest(0, VIP_DEFS_API, null, null, this, VipDef.class).executeSync();
        return ((EntityResultData<VipDef>) result).getEntities();
    }

    /**
     * Returns Object.class to match the class's type argument, while the lookups pass their
     * concrete element class to buildSyncEntityRequest.
     */
    @Override
    public Class<Object> getEntityClass() {
        return Object.class;
    }

    @Override
    public List<ShallAdminTemplateDef> getGiftShallAdminTemplateDefs() throws APIException {
        // Same element type as getAllShallAdminTemplateDef, read from a different path.
        REResult result = buildSyncEntityRequest(0, SHALL_GIFT_TEMPLATE_API, null, null, this, ShallAdminTemplateDef.class).executeSync();
        return ((EntityResultData<ShallAdminTemplateDef>) result).getEntities();
    }

    @Override
    public List<ShallAdminGiftCategoryDef> getShallAdminGiftCategoryDefs() throws APIException {
        // Gift categories are requested with no parameter.
        REResult result = buildSyncEntityRequest(0, SHALL_GIFT_CATEGORY_API, null, null, this, ShallAdminGiftCategoryDef.class).executeSync();
        return ((EntityResultData<ShallAdminGiftCategoryDef>) result).getEntities();
    }

    @Override
    public List<ShallAdminIdcardDef> getShallAdminIdcardDefs() throws APIException {
        // Like the other list lookups it returns getEntities unchanged, with none of the
        // empty-list handling the single-gift lookup applies.
        REResult result = buildSyncEntityRequest(0, ADMIN_IDCARD_DEF_API, null, null, this, ShallAdminIdcardDef.class).executeSync();
        return ((EntityResultData<ShallAdminIdcardDef>) result).getEntities();
    }

}
