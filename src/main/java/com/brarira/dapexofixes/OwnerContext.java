package com.brarira.dapexofixes;

import dev.shadowsoffire.attributeslib.util.IEntityOwned;

import java.lang.reflect.Method;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;

/**
 * Helpers that give Attributes Library owned attribute maps a live owner, taken either from the
 * map itself or from a data-attributes owner getter looked up by reflection.
 */
public final class OwnerContext {
    /**
     * Guards both lookup fields, so the reflective lookup runs at most once even when called from
     * several threads.
     */
    private static final Object LOOKUP_LOCK = new Object();

    private static Method dataAttributesOwnerGetter;
    private static boolean dataAttributesLookupDone;

    private OwnerContext() {
    }

    /** Returns true only when the map has an owner or no owner is required. */
    public static boolean ensureOwner(AttributeMap map) {
        if (map == null) {
            return true;
        }
        if (!(map instanceof IEntityOwned owned)) {
            return true;
        }
        if (owned.getOwner() != null) {
            return true;
        }
        LivingEntity owner = dataAttributesOwner(map);
        return owner != null && trySetOwner(owned, owner);
    }

    /** Copies the source owner to the destination, falling back to the source's data-attributes owner. */
    public static boolean copyOwner(AttributeMap destination, AttributeMap source) {
        if (ensureOwner(destination)) {
            return true;
        }
        // Reaching here means the destination is IEntityOwned with no owner, so only a non-owned
        // source can fail this check.
        if (!(destination instanceof IEntityOwned ownedDestination)
                || !(source instanceof IEntityOwned ownedSource)) {
            return false;
        }
        LivingEntity owner = ownedSource.getOwner();
        if (owner == null) {
            owner = dataAttributesOwner(source);
        }
        return owner != null && trySetOwner(ownedDestination, owner);
    }

    private static boolean trySetOwner(IEntityOwned owned, LivingEntity owner) {
        try {
            owned.setOwner(owner);
            return true;
        } catch (UnsupportedOperationException ignored) {
            // The map rejects ownership; it still counts as owned if it already reports an owner.
            return owned.getOwner() != null;
        }
    }

    /**
     * Null when there is no getter, when the call throws, or when it returns anything other than a
     * LivingEntity.
     */
    private static LivingEntity dataAttributesOwner(AttributeMap map) {
        Method getter = ownerGetter(map.getClass());
        if (getter == null) {
            return null;
        }
        try {
            return getter.invoke(map) instanceof LivingEntity owner ? owner : null;
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return null;
        }
    }

    /**
     * Only the first call does the lookup, using that call's map type. Every later call gets the
     * same result, including null, whatever its map type.
     */
    private static Method ownerGetter(Class<?> mapType) {
        synchronized (LOOKUP_LOCK) {
            if (!dataAttributesLookupDone) {
                dataAttributesLookupDone = true;
                try {
                    Method getter = mapType.getMethod("data_attributes$getLivingEntity");
                    // Done inside the try, so a refused access leaves the cached getter null.
                    getter.setAccessible(true);
                    dataAttributesOwnerGetter = getter;
                } catch (ReflectiveOperationException | RuntimeException ignored) {
                    dataAttributesOwnerGetter = null;
                }
            }
            return dataAttributesOwnerGetter;
        }
    }
}
