/*
 * Builds version-dependent lists of Bukkit sign materials and of block materials that do or do not
 * suit floor/ceiling signs, using the two numbers returned by the plugin's static getVersion. All
 * lists are filled once in the constructor: the three sign lists first, then the allowed blocks,
 * then all sign lists are appended to the allowed blocks, and the disallowed floor blocks come
 * last. Each group sits in its own try, so a failure logs an error and the later groups still
 * load. specialOkBlock reads the version again on each call to accept the older GRASS material by
 * name, and the getters hand out the same list instances the constructor filled.
 */
package dev.quarirex.elevatorsigns.utils;

import dev.quarirex.elevatorsigns.Mobi_ElevatorSigns;

import java.util.ArrayList;
import java.util.Objects;

import org.bukkit.Material;

/**
 * Holds the material lists as mutable instance state, so every caller that shares one instance
 * sees the same contents.
 */
public class ItemLists {
    /**
     * Used only to reach the plugin logger when the version lookup or a list group fails.
     */
    private final Mobi_ElevatorSigns plugin;
    
    /**
     * The initial capacities are sizing hints only, and the lists grow past them as needed.
     */
    ArrayList<Material> wallsigns = new ArrayList<>(8);
    ArrayList<Material> signs = new ArrayList<>(8);
    ArrayList<Material> hangingsigns = new ArrayList<>(8);
    /**
     * Ends up holding the allowed non-sign blocks plus every entry of the three sign lists,
     * appended at the end of the constructor; duplicates are not filtered.
     */
    ArrayList<Material> okBlocks = new ArrayList<>(120);
    /**
     * Filled last, independently of the other lists, and never merged into them.
     */
    ArrayList<Material> notOkFloorBlocks = new ArrayList<>(15);

    /**
     * Thresholds compare the first version number as a decimal, such as 1.14 or 1.2, and the
     * second number is checked only when the first equals a threshold exactly. With [1.21, 4] the
     * check "ver > 1.21 || (ver == 1.21 && subver >= 4)" passes through its second clause.
     */
    public ItemLists(Mobi_ElevatorSigns plugin) {
        this.plugin = plugin;
        // Both default to 0, so if the lookup fails, every version-gated branch below is skipped
        // and only the unconditional entries are added.
        double ver = 0;
        double subver = 0;
        try {
            ver = Mobi_ElevatorSigns.getVersion()[0];
            subver = Mobi_ElevatorSigns.getVersion()[1];
        } catch(Exception ex) {
            // Logging here does not stop construction, and the lists are still built from the zero
            // defaults.
            plugin.getLogger().severe("[ERROR] Could not identify or parse Server version.");
        }
        
        // An exception anywhere in this block leaves the entries already added in place and skips
        // the rest of the sign groups; the block lists that follow still load.
        try {
            // Add version-specific Wall Signs, Signs, and Hanging Signs
            if(ver >= 1.14) {
                // Each branch tests its own threshold, so the branches are cumulative: a version
                // of 1.16 runs both the 1.14 branch and the 1.16 branch.
                signs.add(Material.OAK_SIGN);
                signs.add(Material.SPRUCE_SIGN);
                signs.add(Material.ACACIA_SIGN);
                signs.add(Material.BIRCH_SIGN);
                signs.add(Material.DARK_OAK_SIGN);
                signs.add(Material.JUNGLE_SIGN);
                wallsigns.add(Material.OAK_WALL_SIGN);
                wallsigns.add(Material.SPRUCE_WALL_SIGN);
                wallsigns.add(Material.ACACIA_WALL_SIGN);
                wallsigns.add(Material.BIRCH_WALL_SIGN);
                wallsigns.add(Material.DARK_OAK_WALL_SIGN);
                wallsigns.add(Material.JUNGLE_WALL_SIGN);
            }
            
            if(ver >= 1.16) {
                signs.add(Material.CRIMSON_SIGN);
                signs.add(Material.WARPED_SIGN);
                wallsigns.add(Material.CRIMSON_WALL_SIGN);
                wallsigns.add(Material.WARPED_WALL_SIGN);
            }
            
            // As a decimal, 1.19 is below 1.2 but above 1.16, so a reading of 1.19 adds these
            // along with the earlier groups.
            if(ver >= 1.19) {
                signs.add(Material.MANGROVE_SIGN);
                wallsigns.add(Material.MANGROVE_WALL_SIGN);
            }
            
            // Compared as a decimal, 1.2 is greater than 1.19, so readings of 1.2 and 1.21 both
            // pass here.
            if(ver >= 1.2) {
                wallsigns.add(Material.CHERRY_SIGN);
                wallsigns.add(Material.CHERRY_WALL_SIGN);
                wallsigns.add(Material.BAMBOO_SIGN);
                wallsigns.add(Material.BAMBOO_WALL_SIGN);
                hangingsigns.add(Material.BAMBOO_HANGING_SIGN);
                hangingsigns.add(Material.BAMBOO_WALL_HANGING_SIGN);
                hangingsigns.add(Material.ACACIA_HANGING_SIGN);
                hangingsigns.add(Material.ACACIA_WALL_HANGING_SIGN);
                hangingsigns.add(Material.BIRCH_HANGING_SIGN);
                hangingsigns.add(Material.BIRCH_WALL_HANGING_SIGN);
                hangingsigns.add(Material.CHERRY_HANGING_SIGN);
                hangingsigns.add(Material.CHERRY_WALL_HANGING_SIGN);
                hangingsigns.add(Material.CRIMSON_HANGING_SIGN);
                hangingsigns.add(Material.CRIMSON_WALL_HANGING_SIGN);
                hangingsigns.add(Material.DARK_OAK_HANGING_SIGN);
                hangingsigns.add(Material.DARK_OAK_WALL_HANGING_SIGN);
                hangingsigns.add(Material.JUNGLE_WALL_HANGING_SIGN);
                hangingsigns.add(Material.JUNGLE_HANGING_SIGN);
                hangingsigns.add(Material.MANGROVE_HANGING_SIGN);
                hangingsigns.add(Material.MANGROVE_WALL_HANGING_SIGN);
                hangingsigns.add(Material.OAK_HANGING_SIGN);
                hangingsigns.add(Material.OAK_WALL_HANGING_SIGN);
                hangingsigns.add(Material.SPRUCE_HANGING_SIGN);
                hangingsigns.add(Material.SPRUCE_WALL_HANGING_SIGN);
                hangingsigns.add(Material.WARPED_HANGING_SIGN);
                hangingsigns.add(Material.WARPED_WALL_HANGING_SIGN);
            }
            
            // The sub-level matters only when the first number is exactly 1.21; for example,
            // [1.21, 3] fails this check and [1.22, 0] passes it.
            if(ver > 1.21 || (ver == 1.21 && subver >= 4)) {
                wallsigns.add(Material.PALE_OAK_SIGN);
                wallsigns.add(Material.PALE_OAK_WALL_SIGN);
                hangingsigns.add(Material.PALE_OAK_HANGING_SIGN);
                hangingsigns.add(Material.PALE_OAK_WALL_HANGING_SIGN);
            }
            
        } catch(Exception e) {
            plugin.getLogger().severe("[ERROR] Unable to load version-specific Sign item lists.");
        }
        
        // Like the sign block, a failure here keeps the entries added so far and drops the rest of
        // this group.
        try {
            // Add version-specific Blocks that can play nice with Floor/Ceiling signs
            okBlocks.add(Material.AIR);
            // These unconditional entries are added for every version reading, including the zero
            // left behind by a failed lookup.
            okBlocks.add(Material.CAVE_AIR);
            okBlocks.add(Material.VOID_AIR);
            okBlocks.add(Material.TORCH);
            okBlocks.add(Material.WALL_TORCH);
            okBlocks.add(Material.REDSTONE_TORCH);
            okBlocks.add(Material.REDSTONE_WALL_TORCH);
            okBlocks.add(Material.LEVER);
            okBlocks.add(Material.SNOW);
            okBlocks.add(Material.LADDER);
            okBlocks.add(Material.PAINTING);
            okBlocks.add(Material.ARMOR_STAND);
            okBlocks.add(Material.REDSTONE_WIRE);
            okBlocks.add(Material.STONE_BUTTON);
            okBlocks.add(Material.ACACIA_SAPLING);
            okBlocks.add(Material.BIRCH_SAPLING);
            okBlocks.add(Material.DARK_OAK_SAPLING);
            okBlocks.add(Material.JUNGLE_SAPLING);
            okBlocks.add(Material.OAK_SAPLING);
            okBlocks.add(Material.CYAN_CARPET);
            okBlocks.add(Material.BLACK_CARPET);
            okBlocks.add(Material.BLUE_CARPET);
            okBlocks.add(Material.BROWN_CARPET);
            okBlocks.add(Material.GRAY_CARPET);
            okBlocks.add(Material.GREEN_CARPET);
            okBlocks.add(Material.LIGHT_BLUE_CARPET);
            okBlocks.add(Material.LIGHT_GRAY_CARPET);
            okBlocks.add(Material.LIME_CARPET);
            okBlocks.add(Material.MAGENTA_CARPET);
            okBlocks.add(Material.ORANGE_CARPET);
            okBlocks.add(Material.PINK_CARPET);
            okBlocks.add(Material.PURPLE_CARPET);
            okBlocks.add(Material.RED_CARPET);
            okBlocks.add(Material.WHITE_CARPET);
            okBlocks.add(Material.YELLOW_CARPET);
            okBlocks.add(Material.RAIL);
            okBlocks.add(Material.ACTIVATOR_RAIL);
            okBlocks.add(Material.DETECTOR_RAIL);
            okBlocks.add(Material.POWERED_RAIL);
            okBlocks.add(Material.TALL_GRASS);
            okBlocks.add(Material.FERN);
            okBlocks.add(Material.DEAD_BUSH);
            okBlocks.add(Material.DANDELION);
            okBlocks.add(Material.POPPY);
            okBlocks.add(Material.BLUE_ORCHID);
            okBlocks.add(Material.ALLIUM);
            okBlocks.add(Material.AZURE_BLUET);
            okBlocks.add(Material.RED_TULIP);
            okBlocks.add(Material.ORANGE_TULIP);
            okBlocks.add(Material.WHITE_TULIP);
            okBlocks.add(Material.PINK_TULIP);
            okBlocks.add(Material.OXEYE_DAISY);
            okBlocks.add(Material.BROWN_MUSHROOM);
            okBlocks.add(Material.RED_MUSHROOM);
            okBlocks.add(Material.SUGAR_CANE);
            okBlocks.add(Material.VINE);
            okBlocks.add(Material.LILY_PAD);
            okBlocks.add(Material.SUNFLOWER);
            okBlocks.add(Material.LILAC);
            okBlocks.add(Material.ROSE_BUSH);
            okBlocks.add(Material.PEONY);
            okBlocks.add(Material.LARGE_FERN);
            
            // A reading of 1.13 adds the wooden buttons but none of the later groups.
            if(ver >= 1.13) {
                okBlocks.add(Material.OAK_BUTTON);
                okBlocks.add(Material.BIRCH_BUTTON);
                okBlocks.add(Material.ACACIA_BUTTON);
                okBlocks.add(Material.DARK_OAK_BUTTON);
                okBlocks.add(Material.JUNGLE_BUTTON);
                okBlocks.add(Material.SPRUCE_BUTTON);
            }
            
            if(ver >= 1.14) {
                okBlocks.add(Material.BAMBOO_SAPLING);
                okBlocks.add(Material.CORNFLOWER);
                okBlocks.add(Material.LILY_OF_THE_VALLEY);
                okBlocks.add(Material.WITHER_ROSE);
                okBlocks.add(Material.SWEET_BERRY_BUSH);
            }
            
            if(ver >= 1.16) {
                okBlocks.add(Material.SOUL_TORCH);
                okBlocks.add(Material.SOUL_WALL_TORCH);
                okBlocks.add(Material.CRIMSON_FUNGUS);
                okBlocks.add(Material.WARPED_FUNGUS);
                okBlocks.add(Material.CRIMSON_ROOTS);
                okBlocks.add(Material.WARPED_ROOTS);
                okBlocks.add(Material.NETHER_SPROUTS);
                okBlocks.add(Material.TWISTING_VINES);
                okBlocks.add(Material.TWISTING_VINES_PLANT);
                okBlocks.add(Material.WEEPING_VINES);
                okBlocks.add(Material.WEEPING_VINES_PLANT);
            }
            
            if(ver >= 1.17) {
                okBlocks.add(Material.HANGING_ROOTS);
                okBlocks.add(Material.MOSS_CARPET);
            }
            
            if(ver >= 1.19) {
                okBlocks.add(Material.MANGROVE_PROPAGULE);
                okBlocks.add(Material.MANGROVE_BUTTON);
                okBlocks.add(Material.SCULK_VEIN);
            }
            
            if(ver >= 1.2) {
                okBlocks.add(Material.CHERRY_SAPLING);
                okBlocks.add(Material.PINK_PETALS);
                okBlocks.add(Material.TORCHFLOWER);
                okBlocks.add(Material.PITCHER_PLANT);
            }
            
            // This condition is the exact complement of the one in specialOkBlock: when
            // SHORT_GRASS is listed here, GRASS is not accepted there, and the reverse. For
            // example, [1.21, 0] passes the first clause, [1.2, 4] passes the second, and [1.2, 3]
            // fails both.
            if(ver > 1.2 || (ver == 1.2 && subver >= 4)) {
                okBlocks.add(Material.SHORT_GRASS); // Replaces the older GRASS material name
            }
            
            // Same 1.21 sub-level rule as the pale oak signs above, so these blocks and those
            // signs appear together.
            if(ver > 1.21 || (ver == 1.21 && subver >= 4)) {
                okBlocks.add(Material.PALE_OAK_BUTTON);
                okBlocks.add(Material.PALE_MOSS_CARPET);
                okBlocks.add(Material.PALE_OAK_SAPLING);
                okBlocks.add(Material.CLOSED_EYEBLOSSOM);
                okBlocks.add(Material.OPEN_EYEBLOSSOM);
            }
            
            // Sub-level 5 or higher at 1.21 also includes everything from the sub-level 4 group
            // above.
            if(ver > 1.21 || (ver == 1.21 && subver >= 5)) {
                okBlocks.add(Material.BUSH);
                okBlocks.add(Material.CACTUS_FLOWER);
                okBlocks.add(Material.FIREFLY_BUSH);
                okBlocks.add(Material.LEAF_LITTER);
                okBlocks.add(Material.WILDFLOWERS);
                okBlocks.add(Material.SHORT_DRY_GRASS);
            }
            
            if(ver >= 26.1) { // Golden Dandelions
                okBlocks.add(Material.GOLDEN_DANDELION);
            }
            
        } catch(Exception e) {
            plugin.getLogger().severe("[ERROR] Unable to load version-specific item lists.");
        }
        
        // Runs after the sign lists are final, so every sign, wall sign and hanging sign also
        // counts as an allowed block. It sits outside any try, because it only copies lists that
        // already exist.
        okBlocks.addAll(wallsigns);
        okBlocks.addAll(signs);
        okBlocks.addAll(hangingsigns);
        
        // Kept separate from okBlocks; a material can be checked against both lists without either
        // one overriding the other.
        try {
            // Add version-specific Blocks that explicitly don't play nice with Floor/Ceiling signs
            notOkFloorBlocks.add(Material.WATER);
            // Added unconditionally, so these entries are present even when the version lookup
            // fails.
            notOkFloorBlocks.add(Material.LAVA);
            notOkFloorBlocks.add(Material.TRIPWIRE_HOOK);
            notOkFloorBlocks.add(Material.TRIPWIRE);
            notOkFloorBlocks.add(Material.COBWEB);
            notOkFloorBlocks.add(Material.CACTUS);
            notOkFloorBlocks.add(Material.IRON_BARS);
            notOkFloorBlocks.add(Material.CAKE);
            notOkFloorBlocks.add(Material.GLASS_PANE);
            notOkFloorBlocks.add(Material.BLACK_STAINED_GLASS_PANE);
            notOkFloorBlocks.add(Material.BLUE_STAINED_GLASS_PANE);
            notOkFloorBlocks.add(Material.BROWN_STAINED_GLASS_PANE);
            notOkFloorBlocks.add(Material.CYAN_STAINED_GLASS_PANE);
            notOkFloorBlocks.add(Material.GRAY_STAINED_GLASS_PANE);
            notOkFloorBlocks.add(Material.GREEN_STAINED_GLASS_PANE);
            notOkFloorBlocks.add(Material.LIME_STAINED_GLASS_PANE);
            notOkFloorBlocks.add(Material.MAGENTA_STAINED_GLASS_PANE);
            notOkFloorBlocks.add(Material.ORANGE_STAINED_GLASS_PANE);
            notOkFloorBlocks.add(Material.PINK_STAINED_GLASS_PANE);
            notOkFloorBlocks.add(Material.PURPLE_STAINED_GLASS_PANE);
            notOkFloorBlocks.add(Material.RED_STAINED_GLASS_PANE);
            notOkFloorBlocks.add(Material.WHITE_STAINED_GLASS_PANE);
            notOkFloorBlocks.add(Material.YELLOW_STAINED_GLASS_PANE);
            notOkFloorBlocks.add(Material.LIGHT_BLUE_STAINED_GLASS_PANE);
            notOkFloorBlocks.add(Material.LIGHT_GRAY_STAINED_GLASS_PANE);
            notOkFloorBlocks.add(Material.OAK_PRESSURE_PLATE);
            notOkFloorBlocks.add(Material.ACACIA_FENCE_GATE);
            notOkFloorBlocks.add(Material.BIRCH_FENCE_GATE);
            notOkFloorBlocks.add(Material.JUNGLE_FENCE_GATE);
            notOkFloorBlocks.add(Material.OAK_FENCE_GATE);
            notOkFloorBlocks.add(Material.SPRUCE_FENCE_GATE);
            notOkFloorBlocks.add(Material.DARK_OAK_FENCE_GATE);
            
            // The cumulative thresholds match the allowed-block groups, so one version reading
            // enables the corresponding groups in both lists.
            if(ver >= 1.13) {
                notOkFloorBlocks.add(Material.LIGHT_WEIGHTED_PRESSURE_PLATE);
                notOkFloorBlocks.add(Material.HEAVY_WEIGHTED_PRESSURE_PLATE);
                notOkFloorBlocks.add(Material.ACACIA_PRESSURE_PLATE);
                notOkFloorBlocks.add(Material.BIRCH_PRESSURE_PLATE);
                notOkFloorBlocks.add(Material.JUNGLE_PRESSURE_PLATE);
                notOkFloorBlocks.add(Material.SPRUCE_PRESSURE_PLATE);
                notOkFloorBlocks.add(Material.STONE_PRESSURE_PLATE);
                notOkFloorBlocks.add(Material.DARK_OAK_PRESSURE_PLATE);
            }
            
            if(ver >= 1.14) {
                notOkFloorBlocks.add(Material.CAMPFIRE);
            }
            
            if(ver >= 1.16) {
                notOkFloorBlocks.add(Material.SOUL_CAMPFIRE);
                notOkFloorBlocks.add(Material.CRIMSON_PRESSURE_PLATE);
                notOkFloorBlocks.add(Material.WARPED_PRESSURE_PLATE);
                notOkFloorBlocks.add(Material.POLISHED_BLACKSTONE_PRESSURE_PLATE);
                notOkFloorBlocks.add(Material.CRIMSON_FENCE_GATE);
                notOkFloorBlocks.add(Material.WARPED_FENCE_GATE);
            }
            
            if(ver >= 1.17) {
                notOkFloorBlocks.add(Material.BIG_DRIPLEAF);
                notOkFloorBlocks.add(Material.SMALL_DRIPLEAF);
            }
            
            // Uses the same sub-level 4 gate as the pale oak buttons and saplings in okBlocks.
            if(ver > 1.21 || (ver == 1.21 && subver >= 4)) {
                notOkFloorBlocks.add(Material.PALE_OAK_FENCE_GATE);
                notOkFloorBlocks.add(Material.PALE_OAK_PRESSURE_PLATE);
            }
            
            // Requires sub-level 9 at 1.21, or any higher first number, so [1.21, 8] leaves these
            // out.
            if(ver > 1.21 || (ver == 1.21 && subver >= 9)) {
                notOkFloorBlocks.add(Material.COPPER_CHAIN);
                notOkFloorBlocks.add(Material.COPPER_BARS);
            }
            
            if(ver >= 26.2) { // Sulfur Spike
                notOkFloorBlocks.add(Material.SULFUR_SPIKE);
            }
            
        } catch(Exception e) {
            // Reuses the allowed-block message, so the log text alone does not show which of the
            // two block groups failed.
            plugin.getLogger().severe("[ERROR] Unable to load version-specific item lists.");
        }
    }
    
    /**
     * Returns true only for the material named GRASS, and only when the version reading is below
     * the SHORT_GRASS threshold used in the constructor. The result is a boxed Boolean built from
     * a primitive, so it is never null. The version is read again on every call rather than taken
     * from the constructor.
     */
    public Boolean specialOkBlock(Material checkblock) {
        // If the lookup fails these stay 0, which satisfies the check below, so GRASS is then
        // accepted.
        double ver = 0;
        double subver = 0;
        boolean ret = false;

        try {
            ver = Mobi_ElevatorSigns.getVersion()[0];
            subver = Mobi_ElevatorSigns.getVersion()[1];
        } catch(Exception ex) {
            plugin.getLogger().severe("[ERROR] Could not identify or parse Server version.");
        }

        // Worked cases: [1.19, 0] passes because the first number is at most 1.2; [1.2, 3] passes
        // because the sub-level is under 4; [1.2, 4] and [1.21, 0] both fail.
        if(ver <= 1.2 && !(ver == 1.2 && subver >= 4)) {
            // The material is matched by its name string and not by a constant, so this line
            // compiles against any Material enum. A null checkblock would throw here, but only
            // after the version test has passed.
            if(Objects.equals(checkblock.toString(), "GRASS")) ret = true;
        }

        // Falls through as false for every other material, and for GRASS on versions at or past
        // the threshold.
        return ret;
    }

    /**
     * Returns the live list and not a copy, so changes made by a caller also show up in later
     * reads by other callers.
     */
    public ArrayList<Material> getWallsigns() {
        return wallsigns;
    }
    
    public ArrayList<Material> getSigns() {
        return signs;
    }
    
    public ArrayList<Material> getHangingSigns() {
        return hangingsigns;
    }

    /**
     * Includes the appended sign materials, so a caller testing membership here does not also need
     * to check the sign lists.
     */
    public ArrayList<Material> getOkBlocks() {
        return okBlocks;
    }
    
    /**
     * Returns the live list, like the other getters, so any change a caller makes is shared with
     * every other caller.
     */
    public ArrayList<Material> getNotOkFloorBlocks() {
        return notOkFloorBlocks;
    }
}
