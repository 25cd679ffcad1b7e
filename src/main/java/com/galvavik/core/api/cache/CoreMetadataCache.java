/*
 * Keeps in-memory lookup tables of metadata records fetched through MetadataAPI. Each table is a
 * CacheEntry built from the one shared thread pool and an anonymous CacheLoader. Most loaders call
 * one MetadataAPI method and key the returned records into a map. The derived loaders instead read
 * another entry's getData() and group, filter or re-key its values, so they depend on that base
 * entry. Public getters return an entry's map, or look up one record with a key built in the same
 * format its loader used. refresh() flags every entry, runs any post processors and stamps
 * latestUpdated; getResourceData() and refreshCacheEntry() expose entries' futures by name.
 */
package com.galvavik.core.api.cache;

import com.galvavik.core.api.MetadataAPI;
import com.galvavik.core.api.Refreshable;
import com.galvavik.core.api.RefreshablePostProcessor;
import com.galvavik.core.api.cache.CacheEntry.CacheLoader;
import com.galvavik.core.api.client.APIException;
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
import com.galvavik.core.domain.UserMedalDef;
import com.galvavik.core.domain.VipDef;
import com.galvavik.services.api.factory.APIFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements Refreshable through refresh() and getLatestUpdated(). No constructor is declared, so
 * setApiFactory, and optionally setPostProcessors, configure an instance after it is built and
 * before any loader needs the API.
 */
public class CoreMetadataCache implements Refreshable {
	/**
	 * Type codes compared with ShallAdminTemplateDef.getType() to split allAdminTemplateCache into
	 * the adminTemplateCache and giftTemplateDefCache views.
	 */
	private static final int WAND_TEMPLATE_TYPE = 11;
	private static final int GIFT_TEMPLATE_TYPE = 1;
	private static final Logger log = LoggerFactory.getLogger(CoreMetadataCache.class);

	private APIFactory apiFactory;
	/**
	 * Null until setPostProcessors is called; refresh() checks for null before iterating.
	 */
	private List<RefreshablePostProcessor<CoreMetadataCache>> postProcessors = null;
	/**
	 * Stays null until the first refresh() completes, so getLatestUpdated can return null.
	 */
	private Date latestUpdated;

	/**
	 * Resolves the API on every call rather than holding it, so each loader uses whatever factory
	 * is set when it runs; a null factory makes this throw NullPointerException.
	 */
	private MetadataAPI getMetadataAPI() {
		return apiFactory.getAPI(MetadataAPI.class);
	}

	/**
	 * Must stay above the CacheEntry fields: instance field initializers run in textual order, and
	 * an entry declared earlier would receive a null executor.
	 */
	private ExecutorService executorService = Executors.newCachedThreadPool();
	private CacheEntry<Long, AdminEmojiDef> emojiDefCache = new CacheEntry<Long, AdminEmojiDef>(
			executorService, new CacheLoader<Long, AdminEmojiDef>() {
				@Override
				public Map<Long, AdminEmojiDef> load() {
					// A TreeMap keeps ids sorted, which also fixes the order of values() returned
					// by getResourceData. A duplicate id replaces the earlier record.
					Map<Long, AdminEmojiDef> map = new TreeMap<Long, AdminEmojiDef>();
					try {
						for (AdminEmojiDef def : getMetadataAPI()
								.getAllAdminEmojiDef()) {
							map.put(def.getId(), def);
						}
					} catch (APIException e) {
						// On APIException the loader still returns the map with whatever was put
						// before the failure, possibly empty, instead of propagating the error;
						// most loaders below follow this pattern.
						log.error("load emoji failed", e);
					}
					return map;
				}
			});
	private CacheEntry<String, UserGradeDef> userGradeDefCache = new CacheEntry<String, UserGradeDef>(
			executorService, new CacheLoader<String, UserGradeDef>() {
				@Override
				public Map<String, UserGradeDef> load() {
					Map<String, UserGradeDef> map = new TreeMap<>();
					try {
						for (UserGradeDef def : getMetadataAPI()
								.getAllUserGradeDef()) {
							// Key is type, gender and grade joined by underscores: type 2, gender
							// 1, grade 5 gives "2_1_5". getUserGradeDef builds the same format for
							// lookups.
							map.put(
									String.format("%s_%s_%s", def.getType(),
											def.getGender(), def.getGrade()),
									def);
						}
					} catch (APIException e) {
						log.error("Load user grade def cache failed", e);
					}
					return map;
				}
			});
	private CacheEntry<String, List<UserGradeDef>> typeUserGradeDefCache = new CacheEntry<String, List<UserGradeDef>>(
			executorService, new CacheLoader<String, List<UserGradeDef>>() {
				@Override
				public Map<String, List<UserGradeDef>> load() {
					// Derived table: calls no API and only regroups the records already held by
					// userGradeDefCache.
					Map<String, List<UserGradeDef>> map = new TreeMap<String, List<UserGradeDef>>();
					// Reads the base entry's current data, so this grouping is only as fresh as
					// userGradeDefCache; refresh() flags the base entry before this one.
					for (UserGradeDef def : userGradeDefCache.getData()
							.values()) {
						// Grade is left out of the key, so "2_1" collects every grade for type 2
						// and gender 1.
						String key = String.format("%s_%s", def.getType(),
								def.getGender());
						List<UserGradeDef> list = map.get(key);
						if (list == null) {
							list = new ArrayList<UserGradeDef>();
							map.put(key, list);
						}
						list.add(def);
					}
					for (List<UserGradeDef> list : map.values()) {
						// Sorting ascending by grade makes findUserGradeDefByValue return the
						// lowest-grade band that contains the value.
						Collections.sort(list, new Comparator<UserGradeDef>() {
							@Override
							public int compare(UserGradeDef o1,
									UserGradeDef o2) {
								return o1.getGrade().compareTo(o2.getGrade());
							}
						});
					}
					return map;
				}
			});
	private CacheEntry<String, ShallUserGradeDef> shallUserGradeDefCache = new CacheEntry<String, ShallUserGradeDef>(
			executorService, new CacheLoader<String, ShallUserGradeDef>() {
				@Override
				public Map<String, ShallUserGradeDef> load() {
					Map<String, ShallUserGradeDef> map = new TreeMap<String, ShallUserGradeDef>();
					try {
						for (ShallUserGradeDef def : getMetadataAPI()
								.getAllShallUserGradeDef()) {
							// Same type_gender_grade key format as userGradeDefCache, read back by
							// getShallUserGradeDef.
							map.put(
									String.format("%s_%s_%s", def.getType(),
											def.getGender(), def.getGrade()),
									def);
						}
					} catch (APIException e) {
						log.error("load shallusergrade def failed", e);
					}
					return map;
				}
			});
	private CacheEntry<String, List<ShallUserGradeDef>> typeShallUserGradeDefCache = new CacheEntry<String, List<ShallUserGradeDef>>(
			executorService, new CacheLoader<String, List<ShallUserGradeDef>>() {
				@Override
				public Map<String, List<ShallUserGradeDef>> load() {
					Map<String, List<ShallUserGradeDef>> map = new TreeMap<String, List<ShallUserGradeDef>>();
					// Regroups shallUserGradeDefCache data into type_gender lists, the same way
					// typeUserGradeDefCache handles plain grade defs.
					for (ShallUserGradeDef def : shallUserGradeDefCache
							.getData().values()) {
						String key = String.format("%s_%s", def.getType(),
								def.getGender());
						List<ShallUserGradeDef> list = map.get(key);
						if (list == null) {
							list = new ArrayList<ShallUserGradeDef>();
							map.put(key, list);
						}
						list.add(def);
					}
					for (List<ShallUserGradeDef> list : map.values()) {
						// Ascending grade order, which findShallUserGradeDefByValue relies on to
						// return the first matching band.
						Collections.sort(list,
								new Comparator<ShallUserGradeDef>() {
									@Override
									public int compare(ShallUserGradeDef o1,
											ShallUserGradeDef o2) {
										return o1.getGrade().compareTo(
												o2.getGrade());
									}
								});
					}

					return map;
				}
			});
	/**
	 * Single source for every template definition; the wand and gift views below filter its data
	 * rather than calling the API again.
	 */
	private CacheEntry<Long, ShallAdminTemplateDef> allAdminTemplateCache = new CacheEntry<Long, ShallAdminTemplateDef>(
			executorService, new CacheLoader<Long, ShallAdminTemplateDef>() {
				@Override
				public Map<Long, ShallAdminTemplateDef> load() {
					Map<Long, ShallAdminTemplateDef> map = new TreeMap<Long, ShallAdminTemplateDef>();
					try {
						for (ShallAdminTemplateDef def : getMetadataAPI()
								.getAllShallAdminTemplateDef()) {
							map.put(def.getId(), def);
						}
					} catch (APIException e) {
						log.error("call getAllShallAdminTemplateDef error", e);
					}
					return map;
				}
			});
	// wand templates, keyed by field2
	private CacheEntry<Long, ShallAdminTemplateDef> adminTemplateCache = new CacheEntry<Long, ShallAdminTemplateDef>(
			executorService, new CacheLoader<Long, ShallAdminTemplateDef>() {

				@Override
				public Map<Long, ShallAdminTemplateDef> load() {
					Map<Long, ShallAdminTemplateDef> map = new TreeMap<Long, ShallAdminTemplateDef>();
					// Keeps only WAND_TEMPLATE_TYPE records and re-keys them by field2 rather than
					// id, so a later record with the same field2 overwrites an earlier one.
					for (ShallAdminTemplateDef def : allAdminTemplateCache
							.getData().values()) {
						if (def.getType()
								.intValue() == CoreMetadataCache.WAND_TEMPLATE_TYPE) {
							map.put(Long.valueOf(def.getField2()), def);
						}
					}
					return map;
				}
			});
	private CacheEntry<Long, ShallAdminTemplateDef> giftTemplateDefCache = new CacheEntry<Long, ShallAdminTemplateDef>(
			executorService, new CacheLoader<Long, ShallAdminTemplateDef>() {

				@Override
				public Map<Long, ShallAdminTemplateDef> load() {
					Map<Long, ShallAdminTemplateDef> map = new TreeMap<Long, ShallAdminTemplateDef>();
					// Keeps only GIFT_TEMPLATE_TYPE records, still keyed by id.
					for (ShallAdminTemplateDef def : allAdminTemplateCache
							.getData().values()) {
						if (def.getType()
								.intValue() == CoreMetadataCache.GIFT_TEMPLATE_TYPE) {
							map.put(def.getId(), def);
						}
					}
					return map;
				}
			});
	/**
	 * Format shared by the giftTemplateCache loader and getGiftTemplate, so both build identical
	 * keys.
	 */
	private String giftTemplateKey = "%s_%s";
	private CacheEntry<String, ShallAdminGiftTpl> giftTemplateCache = new CacheEntry<String, ShallAdminGiftTpl>(
			executorService, new CacheLoader<String, ShallAdminGiftTpl>() {
				@Override
				public Map<String, ShallAdminGiftTpl> load() {
					Map<String, ShallAdminGiftTpl> map = new TreeMap<String, ShallAdminGiftTpl>();
					try {
						for (ShallAdminGiftTpl tpl : getMetadataAPI()
								.getAllShallAdminGiftTpl()) {
							// Gift id 7 with template id 3 gives the key "7_3".
							String key = String.format(giftTemplateKey,
									tpl.getGiftId(), tpl.getTemplateId());
							map.put(key, tpl);
						}
					} catch (APIException e) {
						log.error("call getAllShallAdminGiftTpl error", e);
					}
					return map;
				}
			});
	private CacheEntry<Integer, AdminStorePropDef> adminStorePropDefCache = new CacheEntry<Integer, AdminStorePropDef>(
			executorService, new CacheLoader<Integer, AdminStorePropDef>() {
				@Override
				public Map<Integer, AdminStorePropDef> load() {
					Map<Integer, AdminStorePropDef> map = new TreeMap<Integer, AdminStorePropDef>();
					try {
						for (AdminStorePropDef def : getMetadataAPI()
								.getAllAdminStorePropDef()) {
							// Keyed by admin prop id, the same id used for
							// adminStorePropDefExtCache, so one id reaches both the definition and
							// its extension.
							map.put(def.getAdminPropId(), def);
						}
					} catch (APIException e) {
						log.error("load grade def failed", e);
					}
					return map;
				}
			});
	private CacheEntry<String, AdminStorePropDef> adminStorePropDefByLevelCache = new CacheEntry<String, AdminStorePropDef>(
			executorService, new CacheLoader<String, AdminStorePropDef>() {
				@Override
				public Map<String, AdminStorePropDef> load() {
					Map<String, AdminStorePropDef> map = new TreeMap<String, AdminStorePropDef>();
					// Re-keys the records of adminStorePropDefCache by getKey(); records sharing a
					// key collapse to the last one iterated, in ascending admin prop id order.
					for (AdminStorePropDef def : adminStorePropDefCache
							.getData().values()) {
						map.put(def.getKey(), def);
					}
					return map;
				}
			});

	private CacheEntry<Integer, AdminStorePropDefExt> adminStorePropDefExtCache = new CacheEntry<Integer, AdminStorePropDefExt>(
			executorService, new CacheLoader<Integer, AdminStorePropDefExt>() {
				@Override
				public Map<Integer, AdminStorePropDefExt> load() {
					Map<Integer, AdminStorePropDefExt> map = new TreeMap<Integer, AdminStorePropDefExt>();
					try {
						for (AdminStorePropDefExt ext : getMetadataAPI()
								.getAllAdminStorePropDefExt()) {
							map.put(ext.getAdminPropId(), ext);
						}
					} catch (APIException e) {
						log.error("call getAllAdminStorePropDefExt error", e);
					}
					return map;
				}
			});
	private CacheEntry<Integer, AdminDefaultAvatar> adminDefaultAvatarCache = new CacheEntry<Integer, AdminDefaultAvatar>(
			executorService, new CacheLoader<Integer, AdminDefaultAvatar>() {
				@Override
				public Map<Integer, AdminDefaultAvatar> load() {
					Map<Integer, AdminDefaultAvatar> map = new TreeMap<Integer, AdminDefaultAvatar>();
					try {
						// Keys are positions 0 to n-1 in the order the API returns avatars, which
						// keeps them contiguous for the modulo lookup in getDefaultAvatar.
						int idx = 0;
						for (AdminDefaultAvatar avatar : getMetadataAPI()
								.getAllDefaultAvatar()) {
							map.put(idx++, avatar);
						}

					} catch (APIException e) {
						log.error("call getAllDefaultAvatar error", e);
					}
					return map;
				}
			});
	private CacheEntry<Long, UserMedalDef> userMedalDefCache = new CacheEntry<Long, UserMedalDef>(
			executorService, new CacheLoader<Long, UserMedalDef>() {
				@Override
				public Map<Long, UserMedalDef> load() {
					return null;
				}
			});
	private CacheEntry<String, VipDef> vipDefCache = new CacheEntry<String, VipDef>(
			executorService, new CacheLoader<String, VipDef>() {
				@Override
				public Map<String, VipDef> load() {
					Map<String, VipDef> map = new TreeMap<String, VipDef>();
					try {
						for (VipDef def : getMetadataAPI().getAllVipDef()) {
							// Key is vip level and gender, for example "3_1"; getAdminVipDef
							// expects a key already built in this form.
							map.put(String.valueOf(def.getVip()) + "_"
									+ String.valueOf(def.getGender()), def);
						}
					} catch (APIException e) {
						log.error("load VipDef failed", e);
					}
					return map;
				}
			});
	private CacheEntry<String, ProductsVip> productsVipCache = new CacheEntry<String, ProductsVip>(
			executorService, new CacheLoader<String, ProductsVip>() {
				@Override
				public Map<String, ProductsVip> load() {
					Map<String, ProductsVip> map = new TreeMap<String, ProductsVip>();
					try {
						for (ProductsVip vip : getMetadataAPI()
								.getAllProductsVip()) {
							// Key is vip level and product type joined by an underscore, looked up
							// with a prebuilt key by getAdminProductsVip.
							map.put(String.valueOf(vip.getVip()) + "_"
									+ String.valueOf(vip.getType()), vip);
						}
					} catch (APIException e) {
						log.error("load ProductsVip def failed", e);
					}
					return map;
				}
			});
	private CacheEntry<Long, HomeZone> zoneCache = new CacheEntry<Long, HomeZone>(
			executorService, new CacheLoader<Long, HomeZone>() {
				@Override
				public Map<Long, HomeZone> load() {
					Map<Long, HomeZone> map = new TreeMap<Long, HomeZone>();
					try {
						for (HomeZone zone : getMetadataAPI().getAllHomeZone()) {
							map.put(zone.getId(), zone);
						}
					} catch (APIException e) {
						log.error("load HomeZone def failed", e);
					}
					return map;
				}
			});

	private CacheEntry<Integer, HomeCity> cityCache = new CacheEntry<Integer, HomeCity>(
			executorService, new CacheLoader<Integer, HomeCity>() {
				@Override
				public Map<Integer, HomeCity> load() {
					Map<Integer, HomeCity> map = new TreeMap<Integer, HomeCity>();
					try {
						for (HomeCity city : getMetadataAPI().getAllHomeCity()) {
							// Keyed by citysort, not by an id, so getCity must be passed the sort
							// value.
							map.put(city.getCitysort(), city);
						}
					} catch (APIException e) {
						log.error("load HomeCity def failed", e);
					}
					return map;
				}
			});

	private CacheEntry<String, Integer> cityIdCache = new CacheEntry<String, Integer>(
			executorService, new CacheLoader<String, Integer>() {
				@Override
				public Map<String, Integer> load() {
					Map<String, Integer> map = new TreeMap<String, Integer>();
					// Derived from cityCache: maps a city name to its citysort.
					for (HomeCity city : cityCache.getData().values()) {
						// replace removes every occurrence of "市", not only a trailing one, so a
						// name stored as "X市" is found under "X".
						map.put(city.getCityname().replace("市", ""),
								city.getCitysort());
					}
					return map;
				}
			});

	private CacheEntry<Integer, HomeProvince> provinceCache = new CacheEntry<Integer, HomeProvince>(
			executorService, new CacheLoader<Integer, HomeProvince>() {
				@Override
				public Map<Integer, HomeProvince> load() {
					Map<Integer, HomeProvince> map = new TreeMap<Integer, HomeProvince>();
					try {
						for (HomeProvince province : getMetadataAPI()
								.getAllHomeProvice()) {
							// Keyed by prosort, the value getProvince expects.
							map.put(province.getProsort(), province);
						}
					} catch (APIException e) {
						log.error("load HomeProvice failed", e);
					}
					return map;
				}
			});
	private CacheEntry<Integer, AdminResource> adminResourceCache = new CacheEntry<Integer, AdminResource>(
			executorService, new CacheLoader<Integer, AdminResource>() {
				@Override
				public Map<Integer, AdminResource> load() {
					Map<Integer, AdminResource> map = new TreeMap<Integer, AdminResource>();
					try {
						for (AdminResource resource : getMetadataAPI()
								.getAllAdminResource()) {
							map.put(resource.getRid(), resource);
						}
					} catch (APIException e) {
						log.error("load resource failed", e);
					}
					return map;
				}
			});
	private CacheEntry<Integer, ShallAdminStoreGift> adminStoreGiftCache = new CacheEntry<Integer, ShallAdminStoreGift>(
			executorService, new CacheLoader<Integer, ShallAdminStoreGift>() {
				@Override
				public Map<Integer, ShallAdminStoreGift> load() {
					Map<Integer, ShallAdminStoreGift> map = new TreeMap<Integer, ShallAdminStoreGift>();
					try {
						for (ShallAdminStoreGift gift : getMetadataAPI()
								.getAllAdminStoreGifts()) {
							// intValue() turns the id into an Integer key so it matches the
							// Integer argument of getAdminStoreGift.
							map.put(gift.getGiftid().intValue(), gift);
						}
					} catch (APIException e) {
						// Failures here go to standard error through printStackTrace instead of
						// the class logger; the partial map is still returned.
						e.printStackTrace();
					}
					return map;
				}
			});
	private CacheEntry<Integer, ShallAdminStoreGiftInfo> adminStoreGiftInfoCache = new CacheEntry<Integer, ShallAdminStoreGiftInfo>(
			executorService, new CacheLoader<Integer, ShallAdminStoreGiftInfo>() {
				@Override
				public Map<Integer, ShallAdminStoreGiftInfo> load() {
					Map<Integer, ShallAdminStoreGiftInfo> map = new TreeMap<Integer, ShallAdminStoreGiftInfo>();
					try {
						for (ShallAdminStoreGiftInfo gift : getMetadataAPI()
								.getAllAdminStoreGiftInfos()) {
							map.put(gift.getGiftid().intValue(), gift);
						}
					} catch (APIException e) {
						e.printStackTrace();
					}
					return map;
				}
			});
	private CacheEntry<String, ShallAdminRoleDef> shallAdminRoleDefCache = new CacheEntry<String, ShallAdminRoleDef>(
			executorService, new CacheLoader<String, ShallAdminRoleDef>() {
				@Override
				public Map<String, ShallAdminRoleDef> load() {
					Map<String, ShallAdminRoleDef> map = new TreeMap<String, ShallAdminRoleDef>();
					try {
						for (ShallAdminRoleDef def : getMetadataAPI()
								.getAllShallAdminRoleDefs()) {
							// Key is role then type. Unlike most loaders this one catches every
							// Exception, so any runtime failure also ends the load with a partial
							// map.
							map.put(String.format("%s_%s", def.getRole(), def.getType()), def);
						}
					} catch (Exception e) {
						log.error("load shallAdminRoleDef def failed", e);
					}
					return map;
				}
			});

	private CacheEntry<String, ShallAdminUserRightDef> shallAdminUserRightDevCache = new CacheEntry<String, ShallAdminUserRightDef>(
			executorService, new CacheLoader<String, ShallAdminUserRightDef>() {
				@Override
				public Map<String, ShallAdminUserRightDef> load() {
					Map<String, ShallAdminUserRightDef> map = new TreeMap<String, ShallAdminUserRightDef>();
					try {
						for (ShallAdminUserRightDef def : getMetadataAPI()
								.getAllShallAdminUserRightDefs()) {
							// Key is credit level then card type, which getAdminUserRightDef fills
							// from its role and type arguments.
							map.put(String.format("%s_%s", def.getCreditLevel(), def.getCardType()), def);
						}
					} catch (APIException e) {
						log.error("load shalluserright def failed", e);
					}
					return map;
				}
			});

	private CacheEntry<Long, ShallAdminGiftCategoryDef> shallAdminGiftCategoryDefCache = new CacheEntry<Long, ShallAdminGiftCategoryDef>(
			executorService, new CacheLoader<Long, ShallAdminGiftCategoryDef>() {
				@Override
				public Map<Long, ShallAdminGiftCategoryDef> load() {
					Map<Long, ShallAdminGiftCategoryDef> map = new TreeMap<>();
					try {
						for (ShallAdminGiftCategoryDef def : getMetadataAPI().getShallAdminGiftCategoryDefs()) {
							map.put(def.getId(), def);
						}
					} catch (APIException e) {
						log.error("load ShallAdminGiftCategoryDef def failed", e);
					}
					return map;
				}
			});

	private CacheEntry<Long, ShallAdminIdcardDef> shallAdminIdcardDefCache = new CacheEntry<Long, ShallAdminIdcardDef>(
			executorService, new CacheLoader<Long, ShallAdminIdcardDef>() {
				@Override
				public Map<Long, ShallAdminIdcardDef> load() {
					// A HashMap, unlike the other loaders, so the order of its values is
					// unspecified.
					Map<Long, ShallAdminIdcardDef> map = new HashMap<>();
					try {
						for (ShallAdminIdcardDef def : getMetadataAPI().getShallAdminIdcardDefs()) {
							map.put(def.getId(), def);
						}
					} catch (APIException e) {
						log.error("load ShallAdminGiftCategoryDef def failed", e);
					}
					return map;
				}
			});

	/**
	 * Private accessors for the grouped grade lists used by the two find methods below.
	 */
	private Map<String, List<ShallUserGradeDef>> getTypeShallUserGradeDefCache() {
		return typeShallUserGradeDefCache.getData();
	}

	private Map<String, List<UserGradeDef>> getTypeUserGradeDefCache() {
		return typeUserGradeDefCache.getData();
	}

	/**
	 * Finds the grade band containing a score by scanning the type_gender list in ascending grade
	 * order; returns null when no list exists or no band matches.
	 */
	public ShallUserGradeDef findShallUserGradeDefByValue(Integer type, Integer gender, Integer value) {
		String key = String.format("%s_%s", type, gender);
		List<ShallUserGradeDef> list = getTypeShallUserGradeDefCache().get(key);
		if (list == null)
			return null;
		for (ShallUserGradeDef def : list) {
			int val = def.getScore();
			int up = def.getScoreUp();
			// Bands are half-open: with score 100 and scoreUp 200, a value of 150 or 100 matches
			// but 200 does not. Comparing unboxes value, so a null value throws
			// NullPointerException.
			if (val <= value && up > value) {
				return def;
			}
		}
		return null;
	}

	/**
	 * Same band search as findShallUserGradeDefByValue, over the plain user grade definitions.
	 */
	public UserGradeDef findUserGradeDefByValue(Integer type, Integer gender, Integer value) {
		String key = String.format("%s_%s", type, gender);
		List<UserGradeDef> list = getTypeUserGradeDefCache().get(key);
		if (list == null)
			return null;
		for (UserGradeDef def : list) {
			int val = def.getScore();
			int up = def.getScoreUp();
			if (val <= value && up > value) {
				return def;
			}
		}
		return null;
	}

	public Map<Integer, AdminDefaultAvatar> getAdminDefaultAvatarCache() {
		return adminDefaultAvatarCache.getData();
	}

	public ProductsVip getAdminProductsVip(String key) {
		return getAdminProductsVipCache().get(key);
	}

	public Map<String, ProductsVip> getAdminProductsVipCache() {
		return productsVipCache.getData();
	}

	public AdminResource getAdminResource(Integer rid) {
		return getAdminResourceCache().get(rid);
	}

	public Map<Integer, AdminResource> getAdminResourceCache() {
		return adminResourceCache.getData();
	}

	public ShallAdminStoreGift getAdminStoreGift(Integer giftId) {
		return getAdminStoreGiftCache().get(giftId);
	}

	public Map<Integer, ShallAdminStoreGift> getAdminStoreGiftCache() {
		return adminStoreGiftCache.getData();
	}

	/**
	 * Cache first: on a miss it fetches the single gift info from the API and puts it into the map
	 * returned by getAdminStoreGiftInfoCache.
	 */
	public ShallAdminStoreGiftInfo getAdminStoreGiftInfo(Integer giftId) {
		ShallAdminStoreGiftInfo info = getAdminStoreGiftInfoCache().get(giftId);
		if (info != null)
			return info;
		try {
			info = getMetadataAPI().getAllAdminStoreGiftInfo(giftId);
			// A null result from the API is put as well, since TreeMap accepts null values.
			getAdminStoreGiftInfoCache().put(giftId, info);
			return info;

		} catch (APIException e) {
			// On APIException nothing is put and the method returns null.
			e.printStackTrace();
		}
		return null;

	}

	public Map<Integer, ShallAdminStoreGiftInfo> getAdminStoreGiftInfoCache() {
		return adminStoreGiftInfoCache.getData();
	}

	public AdminStorePropDef getAdminStorePropDef(Integer adminPropId) {
		return getAdminStorePropDefCache().get(adminPropId);
	}

	/**
	 * Overload by level. It joins sex, grade and propId with underscores, so sex 1, grade 10, prop
	 * 300 gives "1_10_300", looked up against keys produced by AdminStorePropDef.getKey().
	 */
	public AdminStorePropDef getAdminStorePropDef(Integer sex, Integer grade, Integer propId) {
		String key = sex + "_" + grade + "_" + propId;
		return getAdminStorePropDefByLevelCache().get(key);
	}

	public Map<String, AdminStorePropDef> getAdminStorePropDefByLevelCache() {
		return adminStorePropDefByLevelCache.getData();
	}

	public Map<Integer, AdminStorePropDef> getAdminStorePropDefCache() {
		return adminStorePropDefCache.getData();
	}

	public AdminStorePropDefExt getAdminStorePropDefExt(Integer adminPropId) {
		return getAdminStorePropDefExtCache().get(adminPropId);
	}

	public Map<Integer, AdminStorePropDefExt> getAdminStorePropDefExtCache() {
		return adminStorePropDefExtCache.getData();
	}

	public Map<Long, ShallAdminTemplateDef> getAdminTemplateCache() {
		return adminTemplateCache.getData();
	}

	public ShallAdminUserRightDef getAdminUserRightDef(Integer role, Integer type) {
		// role fills the credit-level position and type the card-type position of the loader's
		// key.
		String key = String.format("%s_%s", role, type);
		return getShallAdminUserRightDefCache().get(key);
	}


	public VipDef getAdminVipDef(String key) {
		return getAdminVipDefCache().get(key);
	}

	public Map<String, VipDef> getAdminVipDefCache() {
		return vipDefCache.getData();
	}

	/**
	 * The id here is the field2 value that adminTemplateCache uses as its key, not the template's
	 * own id.
	 */
	public ShallAdminTemplateDef getAnmTemplateDef(Long id) {
		return getAdminTemplateCache().get(id);
	}

	public APIFactory getApiFactory() {
		return apiFactory;
	}

	public HomeCity getCity(Integer citySort) {
		return getCityCache().get(citySort);
	}

	public Map<Integer, HomeCity> getCityCache() {
		return cityCache.getData();
	}

	/**
	 * The name must be passed without "市", since the loader strips that character from every key.
	 */
	public Integer getCityId(String cityName) {
		return getCityIdCache().get(cityName);
	}

	public Map<String, Integer> getCityIdCache() {
		return cityIdCache.getData();
	}

	/**
	 * Maps any counter onto an avatar by remainder: with 5 avatars, idx 12 gives position 2.
	 */
	public AdminDefaultAvatar getDefaultAvatar(int idx) {
		// An empty avatar map makes the remainder throw ArithmeticException. A negative idx gives
		// a negative remainder that no key matches, so the lookup returns null.
		idx = idx % getAdminDefaultAvatarCache().size();
		return getAdminDefaultAvatarCache().get(idx);
	}

	public AdminEmojiDef getEmojiDef(Long id) {
		return getEmojiDefCache().get(id);
	}

	public Map<Long, AdminEmojiDef> getEmojiDefCache() {
		return emojiDefCache.getData();
	}

	public ShallAdminGiftTpl getGiftTemplate(Long giftId, Long templateId) {
		// Builds the same giftId_templateId key the loader used.
		String key = String.format(giftTemplateKey, giftId, templateId);
		return getGiftTemplateCache().get(key);
	}

	public Map<String, ShallAdminGiftTpl> getGiftTemplateCache() {
		return giftTemplateCache.getData();
	}

	public ShallAdminTemplateDef getGiftTemplateDef(Long id) {
		return getGiftTemplateDefCache().get(id);
	}

	public Map<Long, ShallAdminTemplateDef> getGiftTemplateDefCache() {
		return giftTemplateDefCache.getData();
	}

	@Override
	public Date getLatestUpdated() {
		return this.latestUpdated;
	}

	public HomeProvince getProvince(Integer provinceSort) {
		return getProvinceCache().get(provinceSort);
	}

	public Map<Integer, HomeProvince> getProvinceCache() {
		return provinceCache.getData();
	}

	/**
	 * Collects the futures of 20 named entries and, for each, blocks on get() and stores the map's
	 * values under that name, in alphabetical name order. Derived or helper entries such as
	 * typeUserGradeDefCache, cityIdCache, allAdminTemplateCache and adminStorePropDefExtCache are
	 * not included.
	 */
	public Map<String, Object> getResourceData() {
		Map<String, Object> data = new TreeMap<String, Object>();
		Map<String, Future<? extends Map<?, ?>>> futures = new TreeMap<String, Future<? extends Map<?, ?>>>();
		futures.put("emojiDef", emojiDefCache.getDataFuture());
		futures.put("userGradeDef", userGradeDefCache.getDataFuture());
		futures.put("shallUserGradeDef", shallUserGradeDefCache.getDataFuture());
		futures.put("adminTemplate", adminTemplateCache.getDataFuture());
		futures.put("giftTemplateDef", giftTemplateDefCache.getDataFuture());
		futures.put("giftTemplate", giftTemplateCache.getDataFuture());
		futures.put("adminStorePropDef", adminStorePropDefCache.getDataFuture());
		futures.put("adminDefaultAvatar", adminDefaultAvatarCache.getDataFuture());
		futures.put("userMedalDef", userMedalDefCache.getDataFuture());
		futures.put("vipDef", vipDefCache.getDataFuture());
		futures.put("productsVip", productsVipCache.getDataFuture());
		futures.put("zone", zoneCache.getDataFuture());
		futures.put("city", cityCache.getDataFuture());
		futures.put("province", provinceCache.getDataFuture());
		futures.put("adminResource", adminResourceCache.getDataFuture());
		futures.put("adminStoreGift", adminStoreGiftCache.getDataFuture());
		futures.put("adminStoreGiftInfo", adminStoreGiftInfoCache.getDataFuture());
		futures.put("shallAdminRoleDef", shallAdminRoleDefCache.getDataFuture());
		futures.put("shallAdminGiftCategoryDef", shallAdminGiftCategoryDefCache.getDataFuture());
		futures.put("shallAdminIdcardDef",shallAdminIdcardDefCache.getDataFuture());
		for (String name : futures.keySet()) {
			try {
				Future<? extends Map<?, ?>> future = futures.get(name);
				// Blocks until that entry's data is available.
				Map<?, ?> map = future.get();
				data.put(name, map.values());
			} catch (Exception e) {
				// Any failure, including a null map, is logged with the entry name only, and that
				// name is left out of the result.
				log.error("get cache data error: {}", name);
			}
		}

		return data;
	}

	public Map<Long, ShallAdminGiftCategoryDef> getShallAdminGiftCategoryDefCache() {
		return shallAdminGiftCategoryDefCache.getData();
	}

	public Map<Long, ShallAdminIdcardDef> getShallAdminIdcardDefCache() {
		return shallAdminIdcardDefCache.getData();
	}

	public ShallAdminRoleDef getShallAdminRoleDef(Integer type, Integer role) {
		// Parameters arrive as (type, role) but the key puts role first, matching the role_type
		// key of the loader.
		String key = String.format("%s_%s", role, type);
		return getShallAdminRoleDefCache().get(key);
	}

	public Map<String, ShallAdminRoleDef> getShallAdminRoleDefCache() {
		return shallAdminRoleDefCache.getData();
	}

	public Map<String, ShallAdminUserRightDef> getShallAdminUserRightDefCache() {
		return shallAdminUserRightDevCache.getData();
	}

	public ShallUserGradeDef getShallUserGradeDef(Integer type, Integer gender, Integer grade) {
		String key = String.format("%s_%s_%s", type, gender, grade);
		// unknown grade falls back to grade 1
		if (!getShallUserGradeDefCache().containsKey(key)) {
			key = String.format("%s_%s_%s", type, gender, 1);
		}
		// If grade 1 is also missing, the lookup returns null. For example, type 2, gender 1,
		// grade 9 with no "2_1_9" key retries with "2_1_1".
		return getShallUserGradeDefCache().get(key);
	}

	public Map<String, ShallUserGradeDef> getShallUserGradeDefCache() {
		return shallUserGradeDefCache.getData();
	}

	/**
	 * Key is type and gender joined by an underscore, such as "2_1"; the list is in ascending
	 * grade order.
	 */
	public List<ShallUserGradeDef> getTypeShallUserGradeDefs(String key) {
		return getTypeShallUserGradeDefCache().get(key);
	}

	public List<UserGradeDef> getTypeUserGradeDefs(String key) {
		return getTypeUserGradeDefCache().get(key);
	}

	public UserGradeDef getUserGradeDef(Integer type, Integer gender, Integer grade) {
		String key = String.format("%s_%s_%s", type, gender, grade);
		// unknown grade falls back to grade 1
		if (!getUserGradeDefCache().containsKey(key)) {
			key = String.format("%s_%s_%s", type, gender, 1);
		}
		// Same fallback as getShallUserGradeDef: returns null when neither the requested grade nor
		// grade 1 exists.
		return getUserGradeDefCache().get(key);
	}

	public Map<String, UserGradeDef> getUserGradeDefCache() {
		return userGradeDefCache.getData();
	}

	public HomeZone getZone(Long id) {
		return getZoneCache().get(id);
	}

	public Map<Long, HomeZone> getZoneCache() {
		return zoneCache.getData();
	}

	/**
	 * Flags every entry, some with setToRefresh and others with setToRefreshImmediately. Each base
	 * entry is flagged before the entries whose loaders read it: the grade pairs,
	 * allAdminTemplateCache before both template views, adminStorePropDefCache before its by-level
	 * view, and cityCache before cityIdCache.
	 */
	@Override
	public void refresh() {
		log.info("evict CoreMetadataCache");
		emojiDefCache.setToRefresh(true);
		userGradeDefCache.setToRefreshImmediately(true);
		typeUserGradeDefCache.setToRefreshImmediately(true);

		shallUserGradeDefCache.setToRefreshImmediately(true);
		typeShallUserGradeDefCache.setToRefreshImmediately(true);
		allAdminTemplateCache.setToRefreshImmediately(true);
		adminTemplateCache.setToRefresh(true);
		giftTemplateDefCache.setToRefresh(true);
		giftTemplateCache.setToRefreshImmediately(true);

		adminStorePropDefCache.setToRefreshImmediately(true);
		adminStorePropDefByLevelCache.setToRefreshImmediately(true);
		adminStorePropDefExtCache.setToRefreshImmediately(true);
		adminDefaultAvatarCache.setToRefresh(true);
		userMedalDefCache.setToRefreshImmediately(true);
		vipDefCache.setToRefresh(true);
		productsVipCache.setToRefresh(true);

		zoneCache.setToRefresh(true);
		cityCache.setToRefresh(true);
		cityIdCache.setToRefresh(true);
		provinceCache.setToRefresh(true);

		adminResourceCache.setToRefresh(true);
		adminStoreGiftCache.setToRefreshImmediately(true);
		adminStoreGiftInfoCache.setToRefreshImmediately(true);

		shallAdminRoleDefCache.setToRefresh(true);
		shallAdminUserRightDevCache.setToRefresh(true);
		shallAdminGiftCategoryDefCache.setToRefresh(true);
		shallAdminIdcardDefCache.setToRefresh(true);
		// Post processors run after all flags are set and receive this instance, so they see every
		// entry already marked.
		if (postProcessors != null) {
			for (RefreshablePostProcessor<CoreMetadataCache> pp : postProcessors) {
				pp.process(this);
			}
		}
		// Stamped last, so getLatestUpdated reports the end of a refresh, including post
		// processing.
		latestUpdated = new Date();
	}

	/**
	 * Looks up a CacheEntry field by its Java field name and returns that entry's data future.
	 * keyClass and valClass only bind the generic types and are never checked at runtime.
	 */
	@SuppressWarnings("unchecked")
	public <T, D> Future<Map<T, D>> refreshCacheEntry(String cacheName, Class<T> keyClass, Class<D> valClass) {
		Future<Map<T, D>> dataFuture = null;
		try {
			// getDeclaredField reaches private fields, but only those declared directly on the
			// runtime class.
			Field field = this.getClass().getDeclaredField(cacheName);
			field.setAccessible(true);

			// Unchecked cast: passing key or value classes that differ from the field's real types
			// still succeeds here and fails later where the map is used.
			dataFuture = ((CacheEntry<T, D>) field.get(this)).getDataFuture();
		} catch (Exception e) {
			log.error("get field value error {}", cacheName);
		}
		// Null when the field name is unknown or the lookup fails, after the name has been logged.
		return dataFuture;
	}

	/**
	 * Has to be called before any loader runs, because every API-backed loader goes through
	 * getMetadataAPI.
	 */
	public void setApiFactory(APIFactory apiFactory) {
		this.apiFactory = apiFactory;
	}

	/**
	 * Stores the given list itself; refresh() calls the processors in list order.
	 */
	public void setPostProcessors(List<RefreshablePostProcessor<CoreMetadataCache>> processors) {
		postProcessors = processors;
	}
}
