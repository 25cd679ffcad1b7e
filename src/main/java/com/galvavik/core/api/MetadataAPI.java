package com.galvavik.core.api;

import com.galvavik.core.api.annotations.ServiceAPI;
import com.galvavik.core.api.client.APIException;
import com.galvavik.core.api.client.MetadataRemoteAPI;
import com.galvavik.core.api.data.ShallAdminStoreGift;
import com.galvavik.core.api.data.ShallAdminStoreGiftInfo;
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

import java.util.List;

/**
 * 获取元数据的API
 */
@ServiceAPI(moduleKey = "Metadata", remoteAPI = MetadataRemoteAPI.class)
public interface MetadataAPI {

    /**
     * 获取Emoji表情显示名称/描述
     */
    public List<AdminEmojiDef> getAllAdminEmojiDef() throws APIException;

    /**
     * 获取所有资源配置数据
     */
    public List<AdminResource> getAllAdminResource() throws APIException;
    
    /**
     * 获取指定礼物详细信息
     */
    public  ShallAdminStoreGiftInfo getAllAdminStoreGiftInfo(Integer giftId) throws APIException;
    
    /**
     * 获取所有礼物详细信息
     */
    public List<ShallAdminStoreGiftInfo> getAllAdminStoreGiftInfos() throws APIException;
    
    /**
     * 获取所有的礼物定义数据
     */
    public List<ShallAdminStoreGift> getAllAdminStoreGifts() throws APIException;
    
    /**
     * 获取存储道具的定义
     */
    public List<AdminStorePropDef> getAllAdminStorePropDef() throws APIException;

    /**
     * 获取存储道具扩展数据的定义
     */
    public List<AdminStorePropDefExt> getAllAdminStorePropDefExt() throws APIException;

    /**
     * 获取默认的头像
     */
    public List<AdminDefaultAvatar> getAllDefaultAvatar() throws APIException;

    /**
     * 获取所有的城市
     */
    public List<HomeCity> getAllHomeCity() throws APIException;

    /**
     * 获取所有的省份
     */
    public List<HomeProvince> getAllHomeProvice() throws APIException;

    /**
     * 获取所有的区域
     */
    public List<HomeZone> getAllHomeZone() throws APIException;

    /**
     * 获取所有的Vip产品定义
     */
    public List<ProductsVip> getAllProductsVip() throws APIException;
    
    /**
     * 获取所有的礼物模板
     */
    public List<ShallAdminGiftTpl> getAllShallAdminGiftTpl() throws APIException;
    
    /**
     * 获取所有的后台用户的角色定义数据
     */
    public List<ShallAdminRoleDef> getAllShallAdminRoleDefs() throws APIException;

    /**
     * 获取全部模板定义
     */
    public List<ShallAdminTemplateDef> getAllShallAdminTemplateDef() throws APIException;
    
    /**
     * 获取后台用户的权限定义表
     */
    public List<ShallAdminUserRightDef> getAllShallAdminUserRightDefs() throws APIException;

    /**
     * 获取用户的等级定义
     */
    public List<ShallUserGradeDef> getAllShallUserGradeDef() throws APIException;

    /**
     * 获取用户的等级定义
     */
    public List<UserGradeDef> getAllUserGradeDef() throws APIException;

    /**
     * 获取VIP表的列表
     */
    public List<VipDef> getAllVipDef() throws APIException;

    /**
     * 获取礼物的模板
     */
    public List<ShallAdminTemplateDef> getGiftShallAdminTemplateDefs() throws APIException;

    /**
     * 查询礼物分类列表
     */
    public List<ShallAdminGiftCategoryDef> getShallAdminGiftCategoryDefs() throws APIException;

    /**
     * 获取证件类型
     */
    List<ShallAdminIdcardDef> getShallAdminIdcardDefs() throws APIException;

}
