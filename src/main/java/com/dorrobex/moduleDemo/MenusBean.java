/*
 * Read-only holder for one menu row's name and money text, exposed only through getters.
 */
package com.dorrobex.moduleDemo;

/**
 * 客显菜单的一行：名称和金额，金额第一个字符是货币符号，例如 "¥12.50"。
 */
public class MenusBean {

    private String name;
    private String money;

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }
}
