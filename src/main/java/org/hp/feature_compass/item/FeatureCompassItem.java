/*
 * Stores the compass's state in the item stack's compound tag: the selected feature id, an
 * optional target made of a dimension string and a packed block position, and a bounded list of
 * targets already found, keyed by dimension and feature. The overridden instance methods ask the
 * network layer to open the selector and build the tooltip from that tag. The static helpers read
 * and change the tag for the packet handlers and other callers. Writers use m_41784_ and never
 * null-check its result, while readers use m_41783_ and treat a null tag as holding no data.
 */
package org.hp.feature_compass.item;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.hp.feature_compass.FeatureCompassConfig;
import org.hp.feature_compass.network.FeatureCompassNetwork;

public class FeatureCompassItem extends Item {
    public static final String SELECTED_FEATURE_TAG = "FeatureCompassFeature";
    public static final String TARGET_DIMENSION_TAG = "FeatureCompassTargetDimension";
    public static final String TARGET_POSITION_TAG = "FeatureCompassTargetPosition";
    /**
     * The SEARCHED_* keys name the history list and the three fields of each entry in it. The list
     * is private to this class and is reached only through rememberTarget, searchedPositions and
     * clearSearchHistory.
     */
    private static final String SEARCHED_TARGETS_TAG = "FeatureCompassSearchedTargets";
    private static final String SEARCHED_DIMENSION_TAG = "Dimension";
    private static final String SEARCHED_FEATURE_TAG = "Feature";
    private static final String SEARCHED_POSITION_TAG = "Position";

    public FeatureCompassItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        // The selector is opened only when f_46443_ is false and the player is a ServerPlayer. The
        // hand flag lets the later client requests tell the server which hand holds the compass.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            FeatureCompassNetwork.openSelector(serverPlayer, hand == InteractionHand.OFF_HAND);
        }
        // The held stack is returned unchanged, and f_46443_ is passed straight through as the
        // second argument.
        return InteractionResultHolder.m_19092_(held, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag tag = stack.m_41783_();
        // With no tag or no selected feature, the tooltip shows only the no-target line and stops
        // there.
        if (tag == null || !tag.m_128441_(SELECTED_FEATURE_TAG)) {
            tooltip.add(Component.m_237115_("item.feature_compass.feature_compass.no_target")
                    .m_130940_(ChatFormatting.GRAY));
            return;
        }

        tooltip.add(Component.m_237115_("item.feature_compass.feature_compass.target")
                .m_130940_(ChatFormatting.AQUA));

        // The position line appears only after a target has been stored. The long is unpacked with
        // m_122022_ from the value that setTarget packed with m_121878_.
        if (tag.m_128441_(TARGET_POSITION_TAG)) {
            BlockPos pos = BlockPos.m_122022_(tag.m_128454_(TARGET_POSITION_TAG));
            tooltip.add(Component.m_237110_("item.feature_compass.feature_compass.position", pos.m_123341_(), pos.m_123342_(),
                    pos.m_123343_()).m_130940_(ChatFormatting.GRAY));
        }
    }

    public static void select(ItemStack compass, ResourceLocation featureId) {
        CompoundTag tag = compass.m_41784_();
        tag.m_128359_(SELECTED_FEATURE_TAG, featureId.toString());
        // Clearing the target here keeps a position found for the previous feature from staying on
        // the compass under the new one. The search history is left as it is.
        clearTarget(compass);
    }

    public static void setTarget(ItemStack compass, ResourceLocation dimension, BlockPos position) {
        CompoundTag tag = compass.m_41784_();
        tag.m_128359_(TARGET_DIMENSION_TAG, dimension.toString());
        // Both target keys are overwritten together, so target() reads a matching dimension and
        // position. The selected feature and the history are not touched.
        tag.m_128356_(TARGET_POSITION_TAG, position.m_121878_());
    }

    public static void clearTarget(ItemStack compass) {
        // No tag is created when the stack has none. Removing both keys makes target() return null
        // afterwards.
        CompoundTag tag = compass.m_41783_();
        if (tag != null) {
            tag.m_128473_(TARGET_DIMENSION_TAG);
            tag.m_128473_(TARGET_POSITION_TAG);
        }
    }

    public static void rememberTarget(ItemStack compass, ResourceLocation dimension, ResourceLocation feature, BlockPos target) {
        CompoundTag tag = compass.m_41784_();
        // 10 = compound tag type
        ListTag targets = tag.m_128437_(SEARCHED_TARGETS_TAG, 10);
        long packedTarget = target.m_121878_();

        // An entry with the same dimension, feature and packed position is already remembered, so
        // a duplicate returns without changing the list's order or size.
        for (int i = 0; i < targets.size(); ++i) {
            CompoundTag searched = targets.m_128728_(i);
            if (dimension.toString().equals(searched.m_128461_(SEARCHED_DIMENSION_TAG))
                    && feature.toString().equals(searched.m_128461_(SEARCHED_FEATURE_TAG))
                    && packedTarget == searched.m_128454_(SEARCHED_POSITION_TAG)) {
                return;
            }
        }

        // Entries are evicted from the front, where the oldest one sits, until there is room for
        // one more. With a limit of 3 and three stored entries, one is removed and the append
        // brings the count back to 3.
        while (targets.size() >= FeatureCompassConfig.searchCacheLimit()) {
            targets.remove(0);
        }

        CompoundTag searched = new CompoundTag();
        searched.m_128359_(SEARCHED_DIMENSION_TAG, dimension.toString());
        searched.m_128359_(SEARCHED_FEATURE_TAG, feature.toString());
        searched.m_128356_(SEARCHED_POSITION_TAG, packedTarget);
        targets.add(searched);
        // The list is put back under its key so that the appended entry is stored on the tag even
        // when the key was absent before.
        tag.m_128365_(SEARCHED_TARGETS_TAG, targets);
    }

    public static Set<Long> searchedPositions(ItemStack compass, ResourceLocation dimension, ResourceLocation feature) {
        Set<Long> positions = new HashSet<>();
        CompoundTag tag = compass.m_41783_();
        if (tag == null) {
            return positions;
        }

        ListTag targets = tag.m_128437_(SEARCHED_TARGETS_TAG, 10);
        // Collects the packed positions of every entry for this dimension and feature pair. The
        // Set is empty when nothing matches or when the stack has no tag.
        for (int i = 0; i < targets.size(); ++i) {
            CompoundTag searched = targets.m_128728_(i);
            if (dimension.toString().equals(searched.m_128461_(SEARCHED_DIMENSION_TAG))
                    && feature.toString().equals(searched.m_128461_(SEARCHED_FEATURE_TAG))) {
                positions.add(searched.m_128454_(SEARCHED_POSITION_TAG));
            }
        }
        return positions;
    }

    public static void clearSearchHistory(ItemStack compass) {
        CompoundTag tag = compass.m_41783_();
        if (tag != null) {
            // Drops the whole history for all dimensions and features, while the selection and the
            // target stay.
            tag.m_128473_(SEARCHED_TARGETS_TAG);
        }
    }

    @Nullable
    public static GlobalPos target(ItemStack compass) {
        CompoundTag tag = compass.m_41783_();
        // 8 = string tag type, 4 = long tag type
        if (tag == null || !tag.m_128425_(TARGET_DIMENSION_TAG, 8) || !tag.m_128425_(TARGET_POSITION_TAG, 4)) {
            return null;
        }

        ResourceLocation dimensionId = ResourceLocation.m_135820_(tag.m_128461_(TARGET_DIMENSION_TAG));
        // A stored dimension string that does not parse gives a null id, and the method then
        // reports no target.
        if (dimensionId == null) {
            return null;
        }
        ResourceKey<Level> dimension = ResourceKey.m_135785_(Registries.f_256858_, dimensionId);
        // The stored y is kept in the GlobalPos; TeleportToTargetPacket replaces it with a
        // heightmap value.
        return GlobalPos.m_122643_(dimension, BlockPos.m_122022_(tag.m_128454_(TARGET_POSITION_TAG)));
    }

    @Nullable
    public static ResourceLocation selectedFeature(ItemStack compass) {
        CompoundTag tag = compass.m_41783_();
        // Returns null when no feature is stored; otherwise returns the id parsed with m_135820_,
        // the same parse that target() checks for null.
        return tag == null || !tag.m_128441_(SELECTED_FEATURE_TAG) ? null : ResourceLocation.m_135820_(tag.m_128461_(SELECTED_FEATURE_TAG));
    }

    public static boolean isFeatureCompass(ItemStack stack) {
        // Only the item type is checked, not the tag, so a compass with no selection still passes.
        return stack.m_41720_() instanceof FeatureCompassItem;
    }
}
