/*
 * Supplies the licensing public key, salt and alarm receiver class that the library's
 * DownloaderService asks its subclass for while fetching expansion files.
 */
package com.brivanix.universe.space.mmo;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class OBBDownloaderService extends DownloaderService {

    // Placeholder for the application's base64-encoded licensing public key.
    private static final String base64PublicKey =
            "YOUR_BASE64_PUBLIC_KEY";

    // Placeholder salt; supply the application's own 20 random bytes.
    private static final byte[] salt = new byte[] {
            0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0,
            0, 0
    };

    /**
     * Returns the character count of the base64 key string, not the decoded key length.
     */
    public static int getPublicKeyLength() {
        return base64PublicKey.length();
    }

    @Override
    public String getPublicKey() { return base64PublicKey; }

    @Override
    public byte[] getSALT() { return salt; }

    @Override
    public String getAlarmReceiverClassName() {
        return AlarmReceiver.class.getName();
    }
}
