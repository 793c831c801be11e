/*
 * Common entry point for the mod; on initialization it only writes one info line to the logger
 * named after MOD_ID.
 */
package com.calretix.inventorylayout;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InventoryLayoutMod implements ModInitializer {
	public static final String MOD_ID = "inventorylayout";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Inventory Layout Mod initialized!");
	}
}
