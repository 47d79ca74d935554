/*
 * Turns a feature id into a display name. A translation key is built from the id's two parts and
 * used when a translation exists; otherwise the second part is shown with underscores turned into
 * spaces. For example, parts minecraft and ancient_city give the key
 * feature.feature_compass.minecraft.ancient_city, or the literal text ancient city.
 */
package org.hp.feature_compass.client;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class FeatureDisplayName {

    private FeatureDisplayName() { }

    public static Component get(ResourceLocation featureId) {
        String key = "feature.feature_compass." + featureId.m_135827_() + "." + featureId.m_135815_();
        if (I18n.m_118936_(key)) {
            return Component.m_237115_(key);
        }
        String readableName = featureId.m_135815_().replace('_', ' ');
        return Component.m_237113_(readableName);
    }
}
