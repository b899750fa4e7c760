/*
 * Mixin config plugin whose only work is in onLoad, which sets a JVM-wide system property when the
 * mixin config loads. Every other callback is a no-op or returns the neutral default, so the
 * config's mixins apply unchanged.
 */
package com.brarira.dapexofixes;

import java.util.List;
import java.util.Set;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Mixin config plugin that sets owo-lib's handshake-disable property on load,
 * unless that property is already set.
 */
public class OwoHandshakeDisabler implements IMixinConfigPlugin {
    private static final String OWO_HANDSHAKE_DISABLE = "owo.handshake.disable";

    @Override
    public void onLoad(String mixinPackage) {
        // An existing value, even "false", is left alone, so a value set earlier, for example on
        // the command line, wins over this default.
        if (System.getProperty(OWO_HANDSHAKE_DISABLE) != null) {
            return;
        }
        System.setProperty(OWO_HANDSHAKE_DISABLE, "true");
    }

    @Override
    public String getRefMapperConfig() {
        // Null leaves the refmap to the config's own setting.
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClass, String mixinClass) {
        return true;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    @Override
    public List<String> getMixins() {
        // Null adds no mixin classes beyond those the config lists.
        return null;
    }

    @Override
    public void preApply(
            String targetClass,
            ClassNode targetClassNode,
            String mixinClass,
            IMixinInfo mixinInfo
    ) {
    }

    @Override
    public void postApply(
            String targetClass,
            ClassNode targetClassNode,
            String mixinClass,
            IMixinInfo mixinInfo
    ) {
    }
}
