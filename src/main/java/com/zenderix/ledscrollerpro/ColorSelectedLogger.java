/*
 * Stateless shared callback for d.a.a.g_2 that logs each selected color as hex through
 * LogUtils.error.
 */
package com.zenderix.ledscrollerpro;

import com.zenderix.ledscrollerpro.utils.LogUtils;

import kotlin.jvm.internal.Intrinsics;

final class ColorSelectedLogger implements d.a.a.g_2 {
    public static final ColorSelectedLogger INSTANCE = new ColorSelectedLogger();

    @Override
    public final void a(int selectedColor) {
        LogUtils instance = LogUtils.instance;
        // toHexString reads the int as unsigned, so 0xFFFF0000 logs as ffff0000, with no sign and
        // no zero padding.
        String hexString = Integer.toHexString(selectedColor);
        Intrinsics.checkExpressionValueIsNotNull(hexString, "Integer.toHexString(selectedColor)");
        instance.error("onColorSelected: 0x", hexString);
    }
}
