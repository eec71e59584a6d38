/*
 * Tests FangjiaAssistantUCApi. Login is tried with the accepted password and with a refused one.
 * An avatar is uploaded, downloaded byte for byte, set on the profile and read back through
 * getUserInfo.
 */
package com.braretix.library.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.braretix.library.api.entity.fangjiaassistant.usercenter.AvatarEntity;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfoEntity;
import com.braretix.library.api.entity.upload.UploadResult;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class FangjiaAssistantUCApiTest extends ApiStubTestBase {

    @Test
    public void loginWithRightPasswordReturnsTheUserWithAToken() {
        UserInfoEntity entity = FangjiaAssistantUCApi.getInstance(app).loginToSever("xiaoshou@corp.example", "123456");

        assertTrue(entity.isOk());
        UserInfo user = entity.getData();
        assertEquals("xiaoshou@corp.example", user.getsAccount());
        // The token must not be empty; role 1, sub-role 2 and city 12 are the values the server
        // holds for this account.
        assertFalse(user.getsToken().isEmpty());
        assertEquals(1, user.getiRole());
        assertEquals(2, user.getiChildRole());
        assertEquals(12, user.getiCityID());
        assertEquals("上海", user.getsCityName());
    }

    @Test
    public void loginWithWrongPasswordFails() {
        UserInfoEntity entity = FangjiaAssistantUCApi.getInstance(app).loginToSever("xiaoshou@corp.example", "654321");

        assertFalse(entity.isOk());
        // A wrong password must fail with a code other than 20000, which the other test expects
        // only for a rejected token.
        assertNotEquals(20000, entity.getCode());
        assertNull(entity.getData());
    }

    @Test
    public void uploadedAvatarIsServedAndKeptOnTheProfile() throws Exception {
        UserInfo user = login("fenxi@corp.example");
        byte[] image = {(byte) 0xff, (byte) 0xd8, 13, 10, '-', '-', 1, 2, 3};
        File file = File.createTempFile("avatar", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(image);
        out.close();

        // The returned sFile must be a URL on the server's host, and downloading it must give back
        // exactly the bytes written.
        UploadResult upload = FangjiaAssistantUCApi.getInstance(app).UploadFileToServer(file, "files", null);
        assertNotNull(upload);
        assertTrue(upload.getsFile().startsWith(host));
        assertArrayEquals(image, read(upload.getsFile()));

        // The uploaded URL becomes the avatar; both the change reply and a fresh getUserInfo must
        // report it.
        AvatarEntity avatar = FangjiaAssistantUCApi.getInstance(app).postChangeAvatar(user, upload.getsFile());
        assertTrue(avatar.isOk());
        assertEquals(upload.getsFile(), avatar.getData().getsAvatarUrl());
        assertEquals(upload.getsFile(), FangjiaAssistantUCApi.getInstance(app).getUserInfo(user).getData().getsHeadImg());
    }

    /**
     * Copies the whole body at url into a byte array, 1024 bytes at a time, until read returns -1
     * at the end of the stream.
     */
    private static byte[] read(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        in.close();
        return out.toByteArray();
    }
}
