/*
 * Holds fixed layout constants for printed lines: column x positions, unit widths, total line
 * length, dash separator lines and a maximum goods-name length.
 */
package com.dorrobex.myusbprint;

public class PrintSplitUtil {
    // 各列的 x 坐标
    public static final short PRINT_POSITION_0 = 0;
    /**
     * Column positions rise 0, 78, 96, 126 and all stay below the total line length of 144.
     */
    public static final short PRINT_POSITION_1 = 78;
    public static final short PRINT_POSITION_2 = 96;
    public static final short PRINT_POSITION_3 = 126;
    public static final short PRINT_UNIT = 43;
    /**
     * Equals the 32 dashes in the 58 separator line.
     */
    public static final short PRINT_58UNIT = 32;
    // 一行总长度
    public static final int PRINT_TOTAL_LENGTH = 144;
    // 分隔线
    private static final String PRINT_LINE = "------------------------------------------------\n";
    // 58 纸宽的分隔线
    private static final String PRINT_58LINE = "--------------------------------\n";
    //商品名称，当字数过长时，多行打印 最大长度
    public static final int MAX_GOODS_NAME_LENGTH = 66;
}
