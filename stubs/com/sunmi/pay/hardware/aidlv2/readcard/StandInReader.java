// Stand-in for the card reader of a Sunmi pay terminal (device, not rebuilt), holding one MIFARE
// Classic 1K card in memory: 16 sectors of 4 blocks of 16 bytes, the last block of each sector
// its trailer (key A, 4 access bytes, key B). A new card has keys FFFFFFFFFFFF. A card the host
// taps while a check is pending is reported to findRFCard. Reads and writes need their sector
// authenticated with the trailer's key A (key type 0) or key B (key type 1); writing a trailer
// changes that sector's keys. Block 0 holds the maker's data and takes no writes.
package com.sunmi.pay.hardware.aidlv2.readcard;

import android.os.RemoteException;

import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

public class StandInReader implements ReadCardOptV2 {

    private static final int BLOCK_SIZE = 16;
    private static final int BLOCKS = 64;
    private static final byte[] NEW_TRAILER = {-1, -1, -1, -1, -1, -1, (byte) 0xFF, 0x07, (byte) 0x80, 0x69, -1, -1, -1, -1, -1, -1};

    public static final StandInReader READER = new StandInReader();

    private final byte[][] blocks = new byte[BLOCKS][];
    private String uid;
    private CheckCardCallbackV2 pending;
    private int authSector = -1;

    private StandInReader() {
        newCard();
    }

    /** Puts a new card with default keys and empty blocks on the reader. */
    public synchronized void newCard() {
        for (int i = 0; i < BLOCKS; i++) {
            blocks[i] = i % 4 == 3 ? NEW_TRAILER.clone() : new byte[BLOCK_SIZE];
        }
        uid = String.format(Locale.US, "%08X", new Random().nextInt());
        authSector = -1;
    }

    public synchronized byte[] block(int block) {
        return blocks[block].clone();
    }

    /** The card is tapped: a pending check finds it. */
    public void tap() throws RemoteException {
        CheckCardCallbackV2 callback;
        synchronized (this) {
            callback = pending;
            pending = null;
            authSector = -1;
        }
        if (callback != null) {
            callback.findRFCard(uid);
        }
    }

    @Override
    public synchronized void checkCard(int cardType, CheckCardCallbackV2 callback, int timeout) {
        pending = callback;
    }

    @Override
    public synchronized void cardOff(int cardType) {
        authSector = -1;
    }

    @Override
    public synchronized void cancelCheckCard() {
        pending = null;
    }

    @Override
    public synchronized int mifareAuth(int keyType, int block, byte[] key) {
        authSector = -1;
        if (block < 0 || block >= BLOCKS || key == null || (keyType != 0 && keyType != 1)) {
            return -1;
        }
        int sector = block / 4;
        byte[] trailer = blocks[sector * 4 + 3];
        int from = keyType == 0 ? 0 : 10;
        if (!Arrays.equals(Arrays.copyOfRange(trailer, from, from + 6), key)) {
            return -2;
        }
        authSector = sector;
        return 0;
    }

    @Override
    public synchronized int mifareReadBlock(int block, byte[] outData) {
        if (block < 0 || block >= BLOCKS || block / 4 != authSector) {
            return -3;
        }
        // A real MIFARE Classic card always reads key A back as zeros. Here a trailer reads back
        // exactly as stored.
        System.arraycopy(blocks[block], 0, outData, 0, BLOCK_SIZE);
        return BLOCK_SIZE;
    }

    @Override
    public synchronized int mifareWriteBlock(int block, byte[] data) {
        if (block <= 0 || block >= BLOCKS || block / 4 != authSector) {
            return -3;
        }
        if (data == null || data.length != BLOCK_SIZE) {
            return -4;
        }
        blocks[block] = data.clone();
        return BLOCK_SIZE;
    }
}
