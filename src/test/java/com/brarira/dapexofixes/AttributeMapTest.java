/*
 * Checks the mod's attribute-map fixes: which entity becomes a map's Attributes Library owner,
 * that change tracking is skipped when none can be found, that a copy keeps attributes only the
 * source's supplier holds, and that replaceFrom with null changes nothing. Maps made by mapOf
 * start with a data-attributes entity but no owner, so any owner a test sees was filled in by the
 * mod.
 */
package com.brarira.dapexofixes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brarira.dapexofixes.mixin.AttributeMapSupplierAccessor;
import com.brarira.dapexofixes.mixin.AttributeSupplierInstancesAccessor;

import dev.shadowsoffire.attributeslib.util.IEntityOwned;

import host.MixinRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Without this runner the test would meet the plain game classes, and the casts to IEntityOwned
 * and the accessors would fail.
 */
@RunWith(MixinRunner.class)
public class AttributeMapTest {
    private final Attribute a = new Attribute();
    private final Attribute b = new Attribute();
    private final Attribute c = new Attribute();

    /**
     * Each template has base value 0 and ignores changes; called with no attributes it gives an
     * empty supplier, so every lookup on its maps returns null.
     */
    private static AttributeSupplier supplier(Attribute... attributes) {
        Map<Attribute, AttributeInstance> instances = new HashMap<>();
        for (Attribute attribute : attributes) {
            instances.put(attribute, new AttributeInstance(attribute, instance -> { }));
        }
        return new AttributeSupplier(instances);
    }

    private static AttributeSupplier supplierOf(AttributeMap map) {
        return ((AttributeMapSupplierAccessor) map).dapexofixes$getSupplier();
    }

    private static Map<Attribute, AttributeInstance> instancesOf(AttributeSupplier supplier) {
        return ((AttributeSupplierInstancesAccessor) supplier).dapexofixes$getInstances();
    }

    private static LivingEntity ownerOf(AttributeMap map) {
        return ((IEntityOwned) map).getOwner();
    }

    private static AttributeMap mapOf(LivingEntity dataAttributesEntity) {
        AttributeMap map = new AttributeMap(supplier());
        map.data_attributes$setLivingEntity(dataAttributesEntity);
        return map;
    }

    @Test
    public void mapWithoutOwnerTakesItsDataAttributesEntity() {
        LivingEntity entity = new LivingEntity(supplier());
        assertSame(entity, ownerOf(entity.m_21204_()));

        AttributeMap lookedUp = mapOf(entity);
        // Attribute a is not in the empty supplier, so this returns null; the call matters only
        // for the owner it should fill in.
        lookedUp.m_22146_(a);
        assertSame(entity, ownerOf(lookedUp));

        AttributeMap modified = mapOf(entity);
        AttributeInstance instance = new AttributeInstance(a, modified::m_22157_);
        modified.m_22157_(instance);
        assertSame(entity, ownerOf(modified));
        assertEquals(Set.of(instance), modified.m_22145_());
    }

    @Test
    public void copyTakesOwnEntityThenSourceOwnerThenSourceEntity() {
        LivingEntity own = new LivingEntity(supplier());
        LivingEntity sourceOwner = new LivingEntity(supplier());
        LivingEntity sourceEntity = new LivingEntity(supplier());
        AttributeMap source = mapOf(sourceEntity);
        ((IEntityOwned) source).setOwner(sourceOwner);

        // The three copies check precedence: the destination's own entity first, then the source's
        // owner, then the source's entity.
        AttributeMap withEntity = mapOf(own);
        withEntity.m_22159_(source);
        assertSame(own, ownerOf(withEntity));

        AttributeMap withoutEntity = mapOf(null);
        withoutEntity.m_22159_(source);
        assertSame(sourceOwner, ownerOf(withoutEntity));

        AttributeMap fromUnowned = mapOf(null);
        // A fresh mapOf has no owner, so only its data-attributes entity is left for the copy to
        // take.
        fromUnowned.m_22159_(mapOf(sourceEntity));
        assertSame(sourceEntity, ownerOf(fromUnowned));
    }

    @Test
    public void noOwnerAnywhereSkipsModifiedHandling() {
        AttributeMap map = mapOf(null);
        map.m_22159_(mapOf(null));
        assertNull(ownerOf(map));

        // With neither map holding an owner or entity, the instance's report must not land in the
        // dirty set.
        map.m_22157_(new AttributeInstance(a, map::m_22157_));
        assertTrue(map.m_22145_().isEmpty());
    }

    @Test
    public void copyKeepsAttributesOnlyTheSourceSupplierHolds() {
        AttributeSupplier destinationSupplier = supplier(a, b);
        AttributeSupplier sourceSupplier = supplier(b, c);
        AttributeMap destination = new AttributeMap(destinationSupplier);
        AttributeMap source = new AttributeMap(sourceSupplier);
        // Only c is created in the source map, so the copy walks c alone; b stays as the
        // destination's supplier made it.
        source.m_22146_(c).m_22100_(5);

        destination.m_22159_(source);

        Map<Attribute, AttributeInstance> instances = instancesOf(supplierOf(destination));
        assertEquals(Set.of(a, b, c), instances.keySet());
        // The merged supplier holds the original template objects themselves, b from the
        // destination's supplier and c from the source's, not copies of them.
        assertSame(instancesOf(destinationSupplier).get(b), instances.get(b));
        assertSame(instancesOf(sourceSupplier).get(c), instances.get(c));
        assertEquals(5, destination.m_22146_(c).m_22115_(), 0);
    }

    @Test
    public void supplierIsLeftAloneWhenNothingIsMissing() {
        AttributeSupplier supplier = supplier(a, b);
        AttributeMap destination = new AttributeMap(supplier);
        // The source supplier holds only b, which the destination's already has, so the
        // destination must keep the very same supplier object.
        destination.m_22159_(new AttributeMap(supplier(b)));
        assertSame(supplier, supplierOf(destination));
    }

    @Test
    public void replaceFromNullDoesNothing() {
        AttributeInstance instance = new AttributeInstance(a, modified -> fail("reported a change"));
        instance.m_22100_(3);
        instance.m_22102_(null);
        assertEquals(3, instance.m_22115_(), 0);
    }
}
