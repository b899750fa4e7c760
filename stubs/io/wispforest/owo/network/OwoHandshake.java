// Stand-in for owo-lib's OwoHandshake: the mod only checks that this class is present.
package io.wispforest.owo.network;

public class OwoHandshake {
}
