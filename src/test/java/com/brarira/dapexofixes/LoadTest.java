/*
 * Checks that loading took effect: each listed game class must have a method with the mod's
 * dapexofixes$ prefix, which only a merged mixin puts there, and the handshake property must be
 * true after loading while a value already set survives onLoad.
 */
package com.brarira.dapexofixes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.MixinRunner;

import java.util.Arrays;
import java.util.List;

import net.minecraft.network.Connection;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(MixinRunner.class)
public class LoadTest {
    @Test
    public void mixinsApplyToTheGameClasses() {
        for (Class<?> target : List.of(AttributeMap.class, AttributeSupplier.class, AttributeInstance.class,
                LivingEntity.class, Connection.class, PlayerList.class)) {
            // The class name is the failure message, so a failure names the class the mixins
            // missed.
            assertTrue(target.getName(), Arrays.stream(target.getDeclaredMethods())
                    .anyMatch(method -> method.getName().contains("dapexofixes$")));
        }
    }

    @Test
    public void handshakeIsDisabledUnlessAlreadySet() {
        assertEquals("true", System.getProperty("owo.handshake.disable"));
        System.setProperty("owo.handshake.disable", "false");
        try {
            new OwoHandshakeDisabler().onLoad("com.brarira.dapexofixes.mixin");
            assertEquals("false", System.getProperty("owo.handshake.disable"));
        } finally {
            // Restores the loaded value so tests run after this one still see true.
            System.setProperty("owo.handshake.disable", "true");
        }
    }
}
