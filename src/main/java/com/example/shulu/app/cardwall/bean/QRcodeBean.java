package com.example.shulu.app.cardwall.bean;

/**
 * Reply of walls/qrcode/generate: the poster's QR code picture URL.
 */
public class QRcodeBean {

    private String picture;

    public String getPicture() {
        return picture;
    }
}
