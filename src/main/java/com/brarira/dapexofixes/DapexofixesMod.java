package com.brarira.dapexofixes;

import net.minecraftforge.fml.common.Mod;

/** The mod's entry point, which Forge requires for its mods.toml entry; the fixes are all mixins. */
@Mod("dapexofixes")
public class DapexofixesMod {
}
