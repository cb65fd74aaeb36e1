/*
 * Tests take M1Activity and ReadHelper through opening, writing, reading and cancelling a MIFARE
 * card. They then check the raw blocks in StandInReader.READER. Type 2 opens, 1 writes, 0 reads
 * and 3 cancels. Result 106 means a write-style success, 105 a read and 104 a failure.
 */
package com.dorrobex.myReadCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.pos.example.HostCase;
import com.dorrobex.myReadCard.utils.ByteUtil;
import com.dorrobex.myReadCard.utils.MyApplication;
import com.sunmi.pay.hardware.aidlv2.readcard.StandInReader;

import org.junit.Test;

public class CardTest extends HostCase {

    static final String KEY = "A1B2C3D4E5F6";
    /**
     * Regex for a yyyy-MM-dd HH:mm:ss timestamp in the read results.
     */
    static final String TIME = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d";

    private String m1(int type, String key, String more) throws Exception {
        // The step JSON runs M1Activity on block 3, and more appends extra fields such as data or
        // img.
        return step("{m1:{block:3,type:" + type + ",key:'" + key + "',text:'请刷卡'" + more + "}}");
    }

    private String helper(int type, String key, String data) throws Exception {
        return step("{readHelper:{sector:3,type:" + type + ",key:'" + key + "',data:'" + data + "'}}");
    }

    private static String block(int block) {
        // The raw block from the reader, as hex, so tests can check the card directly.
        return ByteUtil.bytes2HexStr(StandInReader.READER.block(block));
    }

    @Test
    public void m1ActivityOpensWritesReadsAndCancelsACard() throws Exception {
        assertTrue(m1(2, KEY, "").endsWith("M1Activity result 106 {data=开卡成功:} finished true"));
        // Block 15 is sector 3's trailer (3*4+3): opening writes KEY as both key A and key B
        // around the unchanged access bytes FF078069.
        assertEquals(KEY + "FF078069" + KEY, block(15));
        assertTrue(m1(1, KEY, ",data:'会员0001'").endsWith("M1Activity result 106 {data=写卡成功:会员0001} finished true"));
        String read = m1(0, KEY, "");
        assertTrue(read, read.matches("(?s).*M1Activity result 105 \\{data0=会员0001, data1=上次刷卡:, data2=开卡时间:" + TIME + "} finished true"));
        read = m1(0, KEY, ",img:'',text:''");
        // The second read reports the first read's time as the last swipe, and with empty img and
        // text it shows the card image.
        assertTrue(read, read.matches("(?s)M1Activity shows card image\nM1Activity result 105 \\{data0=会员0001, data1=上次刷卡:" + TIME + ", .*"));
        assertTrue(m1(3, KEY, "").endsWith("M1Activity result 106 {data=销卡成功:} finished true"));
        // Cancelling restores the default trailer and zeroes block 12, the first data block of
        // sector 3.
        assertEquals("FFFFFFFFFFFFFF078069FFFFFFFFFFFF", block(15));
        assertEquals(ByteUtil.bytes2HexStr(new byte[16]), block(12));
    }

    @Test
    public void m1ActivityRefusesAWrongKeyOrOneThatIsNotHex() throws Exception {
        // Authenticating with KEY fails against this card, so the result is 104.
        assertEquals("M1Activity shows text 请刷卡\nM1Activity result 104 {} finished true", m1(0, KEY, ""));
        // An 11-character key is refused before any search: it only toasts, and the result is 0
        // with the activity not finished.
        assertEquals("M1Activity shows text 请刷卡\ntoast 卡片密钥格式错误，请输入12位十六进制密钥\nM1Activity result 0 {} finished false", m1(0, "A1B2C3D4E5F", ""));
        assertTrue(m1(0, "G1B2C3D4E5F6", "").contains("toast 卡片密钥格式错误"));
    }

    @Test
    public void readHelperOpensWritesReadsAndCancelsACard() throws Exception {
        assertEquals("ReadHelper callback 100 106 {data=开卡成功:}", helper(2, KEY, ""));
        assertEquals("ReadHelper callback 100 106 {data=写卡成功:会员0002}", helper(1, KEY, "会员0002"));
        String read = helper(0, KEY, "");
        assertTrue(read, read.matches("ReadHelper callback 100 105 \\{data0=会员0002, data1=上次刷卡:, data2=开卡时间:" + TIME + "}"));
        assertEquals("ReadHelper callback 100 106 {data=销卡成功:}", helper(3, KEY, ""));
        // After cancelling, the default key reads back empty fields.
        assertEquals("ReadHelper callback 100 105 {data0=, data1=上次刷卡:, data2=开卡时间:}", helper(0, "FFFFFFFFFFFF", ""));
    }

    @Test
    public void theCardSearchStartsOnceThePayServiceConnects() throws Exception {
        // Clearing the reader handle makes the card search wait for the pay service to connect.
        MyApplication.mReadCardOptV2 = null;
        assertTrue(m1(0, "FFFFFFFFFFFF", "").contains("M1Activity result 105"));
        MyApplication.mReadCardOptV2 = null;
        assertTrue(helper(0, "FFFFFFFFFFFF", "").startsWith("ReadHelper callback 100 105"));
    }

    @Test
    public void aFailedWriteIsReportedAs104() throws Exception {
        // Block 0 takes no writes in the reader, so both writing and cancelling fail with 104.
        String m1 = "{m1:{block:0,key:'FFFFFFFFFFFF',text:'t',data:'x',type:";
        assertTrue(step(m1 + "1}}").endsWith("M1Activity result 104 {} finished true"));
        assertTrue(step(m1 + "3}}").endsWith("M1Activity result 104 {} finished true"));
        assertEquals("ReadHelper callback 100 104 {}", step("{readHelper:{sector:0,type:1,key:'FFFFFFFFFFFF',data:'x'}}"));
    }

    @Test
    public void readHelperRefusesAWrongKeyOrOneThatIsNotHex() throws Exception {
        assertEquals("ReadHelper callback 100 104 {}", helper(3, KEY, ""));
        // Tapping again reports 104 once more.
        assertEquals("ReadHelper callback 100 104 {}", step("{tap:true}"));
        // The literal "KEY" is not twelve hex digits, so only the toast appears and no callback
        // runs.
        assertEquals("toast 卡片密钥格式错误，请输入12位十六进制密钥", helper(0, "KEY", ""));
    }
}
