/*
 * Defines the common config spec, which has ID and namespace allow and deny lists plus three
 * bounded integer limits. Each value is copied into a volatile static field whenever this spec
 * loads or reloads. The static accessors read those copies, not the spec, so any call before the
 * first load sees the defaults declared below. isWhitelisted and isBlacklisted each check a
 * full-ID set and a namespace set, and callers decide how the two results combine.
 */
package org.hp.feature_compass;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = FeatureCompass.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class FeatureCompassConfig {

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Each element is checked by isResourceLocation; the AllowEmpty form accepts an empty list.
     */
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> WHITELIST = BUILDER
            .comment("白名单：即使同时存在于黑名单中也允许记录。",
                    "Whitelist: these IDs are tracked even when they also appear in a blacklist.")
            .defineListAllowEmpty("whitelist", List.of(), FeatureCompassConfig::isResourceLocation);

    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> BLACKLIST = BUILDER
            .comment("黑名单：阻止记录和查询，白名单优先。",
                    "Blacklist: these IDs are not tracked or queried unless whitelisted.")
            .defineListAllowEmpty("blacklist", List.of(), FeatureCompassConfig::isResourceLocation);

    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> NAMESPACE_WHITELIST = BUILDER
            .comment("命名空间白名单：覆盖命名空间黑名单、普通黑名单和永久黑名单。",
                    "Namespace whitelist: overrides namespace, regular, and permanent blacklists.")
            .defineListAllowEmpty("namespaceWhitelist", List.of(), FeatureCompassConfig::isNamespace);

    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> NAMESPACE_BLACKLIST = BUILDER
            .comment("命名空间黑名单：阻止该模组命名空间内地物的记录和查询，命名空间白名单优先。",
                    "Namespace blacklist: blocks tracking and queries for this mod namespace unless whitelisted.")
            .defineListAllowEmpty("namespaceBlacklist", List.of(), FeatureCompassConfig::isNamespace);

    /**
     * The range is 1 to 64 with a default of 4, and the volatile field below starts at the same
     * default, so a read made before the load agrees with the spec.
     */
    private static final ForgeConfigSpec.IntValue MAX_RECORDS_PER_REGION = BUILDER
            .comment("每个 8x8 区块区域内、每个地物 ID 最多保存的位置数量。",
                    "Maximum saved positions per feature ID in one 8x8-chunk region.")
            .defineInRange("maxRecordsPerRegion", 4, 1, 64);

    private static final ForgeConfigSpec.IntValue PERMANENT_BLACKLIST_THRESHOLD = BUILDER
            .comment("非白名单地物在一个 8x8 区块区域内成功生成次数超过该值时加入永久黑名单。",
                    "A non-whitelisted feature becomes permanently blacklisted when successful placements in one 8x8-chunk region exceed this value.")
            .defineInRange("permanentBlacklistThreshold", 128, 1, 100000);

    private static final ForgeConfigSpec.IntValue SEARCH_CACHE_LIMIT = BUILDER
            .comment("每把指南针最多保存的已搜索目标数，超出后移除最早的记录。",
                    "Maximum remembered targets per compass; the oldest entry is removed when this limit is exceeded.")
            .defineInRange("searchCacheLimit", 256, 1, 4096);

    /**
     * The static initializers run in textual order, so the spec holds every value defined above; a
     * value defined after this line would not be part of it.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * Each set is an immutable snapshot that is replaced whole on load, so volatile lets other
     * threads see the new set without locking and readers never see a half-built set.
     */
    private static volatile Set<String> whitelist = Set.of();
    private static volatile Set<String> blacklist = Set.of();
    private static volatile Set<String> namespaceWhitelist = Set.of();
    private static volatile Set<String> namespaceBlacklist = Set.of();
    private static volatile int maxRecordsPerRegion = 4;
    private static volatile int permanentBlacklistThreshold = 128;
    private static volatile int searchCacheLimit = 256;

    private FeatureCompassConfig() {
    }

    /**
     * An ID matches either on its exact string form, such as whitelist entry minecraft:village for
     * that ID, or on the value of m_135827_ in the namespace whitelist.
     */
    public static boolean isWhitelisted(ResourceLocation id) {
        return whitelist.contains(id.toString()) || namespaceWhitelist.contains(id.m_135827_());
    }

    public static boolean isBlacklisted(ResourceLocation id) {
        return blacklist.contains(id.toString()) || namespaceBlacklist.contains(id.m_135827_());
    }

    public static int maxRecordsPerRegion() {
        return maxRecordsPerRegion;
    }

    public static int permanentBlacklistThreshold() {
        return permanentBlacklistThreshold;
    }

    public static int searchCacheLimit() {
        return searchCacheLimit;
    }

    private static boolean isResourceLocation(Object value) {
        // A value passes only when it is a String and m_135820_ returns non-null for it, so null
        // and non-string entries fail.
        return value instanceof String text && ResourceLocation.m_135820_(text) != null;
    }

    private static boolean isNamespace(Object value) {
        // The value needs at least one character, each a lowercase letter, digit, underscore, dot
        // or hyphen; my_mod passes, My-Mod fails on the capitals, and an empty string fails on the
        // plus.
        return value instanceof String text && text.matches("[a-z0-9_.-]+");
    }

    @SubscribeEvent
    public static void onConfigLoad(ModConfigEvent event) {
        // ModConfigEvent fires for every config of this mod, so the identity check ignores any
        // other spec.
        if (event.getConfig().getSpec() != SPEC) {
            return;
        }
        whitelist = parseIds(WHITELIST.get());
        blacklist = parseIds(BLACKLIST.get());
        namespaceWhitelist = parseNamespaces(NAMESPACE_WHITELIST.get());
        namespaceBlacklist = parseNamespaces(NAMESPACE_BLACKLIST.get());
        maxRecordsPerRegion = MAX_RECORDS_PER_REGION.get();
        permanentBlacklistThreshold = PERMANENT_BLACKLIST_THRESHOLD.get();
        searchCacheLimit = SEARCH_CACHE_LIMIT.get();
    }

    private static Set<String> parseIds(List<? extends String> values) {
        // The LinkedHashSet drops duplicate entries, and Set.copyOf then makes an immutable copy
        // whose iteration order is not guaranteed.
        Set<String> ids = new LinkedHashSet<>();
        for (String value : values) {
            // Re-parsing normalizes each entry to the toString form that isWhitelisted and
            // isBlacklisted compare against, and entries that fail to parse are dropped.
            ResourceLocation id = ResourceLocation.m_135820_(value);
            if (id != null) {
                ids.add(id.toString());
            }
        }
        return Set.copyOf(ids);
    }

    private static Set<String> parseNamespaces(List<? extends String> values) {
        Set<String> namespaces = new LinkedHashSet<>();
        for (String value : values) {
            // Entries that fail the pattern are skipped instead of failing the load.
            if (isNamespace(value)) {
                namespaces.add(value);
            }
        }
        return Set.copyOf(namespaces);
    }
}
