/*
 * BTC28 draws of the stand-in (see Rooms.Room.btc28): each term has a source of three 64-digit hex
 * hashes (192 characters), seeded for the term. Its SHA-256, read as the fraction of the first 64
 * bits over 2^64 to 16 places, gives the term's three balls as its first three decimal digits: the
 * rule the app's check tool (BTC28GfhyActivity) repeats. A room plays it as a 28 room:
 * DrawGames.pc28(room) and room.btc28 = true.
 */
package server;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public final class Trends {

    private Trends() {
    }

    /** The term's source: three hashes as lower-case hex, from the term's seed. */
    static String btc28Source(long seed) {
        Random random = new Random(seed);
        StringBuilder out = new StringBuilder();
        while (out.length() < 192) out.append(Character.forDigit(random.nextInt(16), 16));
        return out.toString();
    }

    /** The three balls the source gives. */
    static int[] btc28Numbers(String source) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8));
            BigInteger first = new BigInteger(1, java.util.Arrays.copyOf(hash, 8));
            String fraction = new BigDecimal(first).divide(new BigDecimal(BigInteger.ONE.shiftLeft(64)), 16, RoundingMode.HALF_UP).toPlainString();
            String digits = fraction.substring(fraction.indexOf('.') + 1);
            return new int[]{digits.charAt(0) - '0', digits.charAt(1) - '0', digits.charAt(2) - '0'};
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
