/*
 * retainMissingAttributes reads each map's supplier through AttributeMapSupplierAccessor, then
 * pulls each supplier's instance map through AttributeSupplierInstancesAccessor. If the source has
 * keys the destination lacks, it builds a new supplier from the destination's entries plus those
 * extras and installs it through the setter. For shared keys the destination's entries win. The
 * supplier is replaced only when at least one entry is added.
 */
package com.brarira.dapexofixes;

import com.brarira.dapexofixes.mixin.AttributeMapSupplierAccessor;
import com.brarira.dapexofixes.mixin.AttributeSupplierInstancesAccessor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps runtime-added attributes from disappearing when a map adopts another supplier's values.
 *
 * <p>Instances the source supplier has but the destination supplier lacks are added to a new
 * supplier that replaces the destination's one.</p>
 */
public final class SupplierRetention {
    private static final Logger LOGGER = LoggerFactory.getLogger("dapexofixes");
    /**
     * Ensures the warning in instancesOf is logged at most once per run, even when calls are
     * concurrent.
     */
    private static final AtomicBoolean ACCESSOR_FAILURE_REPORTED = new AtomicBoolean();

    private SupplierRetention() {
    }

    public static void retainMissingAttributes(AttributeMap destination, AttributeMap source) {
        // A missing map, or a map compared with itself, leaves nothing to merge.
        if (destination == null || source == null || destination == source) {
            return;
        }
        AttributeMapSupplierAccessor destinationAccessor = (AttributeMapSupplierAccessor) destination;
        AttributeSupplier destinationSupplier = destinationAccessor.dapexofixes$getSupplier();
        AttributeSupplier sourceSupplier = ((AttributeMapSupplierAccessor) source).dapexofixes$getSupplier();
        // Identical suppliers already hold the same instances.
        if (destinationSupplier == null || sourceSupplier == null
                || destinationSupplier == sourceSupplier) {
            return;
        }

        Map<Attribute, AttributeInstance> destinationInstances = instancesOf(destinationSupplier);
        Map<Attribute, AttributeInstance> sourceInstances = instancesOf(sourceSupplier);
        // If either read failed, the destination keeps its current supplier.
        if (destinationInstances == null || sourceInstances == null) {
            return;
        }

        Map<Attribute, AttributeInstance> merged = null;
        for (Map.Entry<Attribute, AttributeInstance> entry : sourceInstances.entrySet()) {
            AttributeInstance instance = entry.getValue();
            // Null instances and keys the destination already has are skipped, so destination
            // entries are never overwritten.
            if (instance == null || destinationInstances.containsKey(entry.getKey())) {
                continue;
            }
            // The copy is made lazily, so nothing is allocated or replaced when nothing is
            // missing; for destination {A} and source {A, B}, merged becomes {A, B}, keeping the
            // destination's A.
            if (merged == null) {
                merged = new HashMap<>(destinationInstances);
            }
            merged.put(entry.getKey(), instance);
        }
        if (merged != null) {
            // The source's instance objects go into the new supplier as they are; writing the
            // field relies on the Mutable setter.
            destinationAccessor.dapexofixes$setSupplier(new AttributeSupplier(merged));
        }
    }

    private static Map<Attribute, AttributeInstance> instancesOf(AttributeSupplier supplier) {
        try {
            return ((AttributeSupplierInstancesAccessor) supplier).dapexofixes$getInstances();
        } catch (RuntimeException e) {
            if (ACCESSOR_FAILURE_REPORTED.compareAndSet(false, true)) {
                LOGGER.warn("Could not read attribute supplier instances from {}; runtime-added attributes will not be carried across attribute map swaps",
                        supplier.getClass().getName(), e);
            }
            return null;
        }
    }
}
