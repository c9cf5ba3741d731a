package com.cyvalor.edrive.student;

/**
 * Menu resources use type byte 0x0D. menu_main 2131558400 = 0x7F0D0000 is entry 0.
 */
public final class R$menu {
    public static final int menu_main = 2131558400;
}
