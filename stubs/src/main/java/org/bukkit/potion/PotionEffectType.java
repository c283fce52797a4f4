// Stand-in of Bukkit's PotionEffectType.
package org.bukkit.potion;

public enum PotionEffectType
{
	BLINDNESS
}
