package app.signing;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Verifies an APK (or split APK) signed with APK Signature Scheme v2 and returns the certificate
 * chain of each signer. Each signer's signature over its signed data is checked with its public
 * key, and the file's content digests (entries, central directory, end of central directory) are
 * recomputed and compared. Any failure throws: a file without a v2 signature, a bad signature or a
 * changed byte is never answered with certificates.
 */
public class ApkSigningVerifier {

    private static final int EOCD_SIG = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final long BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"
    private static final int V2_BLOCK_ID = 0x7109871a;
    private static final int CHUNK_SIZE = 1024 * 1024;

    private static final int RSA_PSS_SHA256 = 0x0101;
    private static final int RSA_PSS_SHA512 = 0x0102;
    private static final int RSA_PKCS1_SHA256 = 0x0103;
    private static final int RSA_PKCS1_SHA512 = 0x0104;
    private static final int ECDSA_SHA256 = 0x0201;
    private static final int ECDSA_SHA512 = 0x0202;
    private static final int DSA_SHA256 = 0x0301;

    public static X509Certificate[][] verify(RandomAccessFile apk) throws IOException, SecurityException {
        long fileSize = apk.length();
        long eocdOffset = findEocd(apk, fileSize);
        ByteBuffer eocd = read(apk, eocdOffset, (int) (fileSize - eocdOffset));
        long cdSize = eocd.getInt(12) & 0xffffffffL;
        long cdOffset = eocd.getInt(16) & 0xffffffffL;
        if (cdOffset + cdSize != eocdOffset) {
            throw new SecurityException("central directory is not right before the end record");
        }
        if (cdOffset < 32) {
            throw new SecurityException("no APK signing block");
        }
        ByteBuffer footer = read(apk, cdOffset - 24, 24);
        long blockSize = footer.getLong(0);
        if (footer.getLong(8) != BLOCK_MAGIC_LO || footer.getLong(16) != BLOCK_MAGIC_HI) {
            throw new SecurityException("no APK signing block");
        }
        long blockOffset = cdOffset - blockSize - 8;
        if (blockSize < 24 || blockSize > Integer.MAX_VALUE - 8 || blockOffset < 0) {
            throw new SecurityException("bad APK signing block size");
        }
        ByteBuffer block = read(apk, blockOffset, (int) (blockSize + 8));
        if (block.getLong(0) != blockSize) {
            throw new SecurityException("APK signing block sizes differ");
        }
        ByteBuffer v2Block = findV2Block(slice(block, 8, block.capacity() - 24));
        return verifySigners(apk, v2Block, blockOffset, cdOffset, cdSize, eocd);
    }

    private static long findEocd(RandomAccessFile apk, long fileSize) throws IOException {
        if (fileSize < EOCD_MIN_SIZE) {
            throw new SecurityException("not a zip file");
        }
        int maxComment = (int) Math.min(0xffff, fileSize - EOCD_MIN_SIZE);
        ByteBuffer tail = read(apk, fileSize - EOCD_MIN_SIZE - maxComment, EOCD_MIN_SIZE + maxComment);
        for (int comment = 0; comment <= maxComment; comment++) {
            int pos = maxComment - comment;
            if (tail.getInt(pos) == EOCD_SIG && (tail.getShort(pos + 20) & 0xffff) == comment) {
                return fileSize - EOCD_MIN_SIZE - comment;
            }
        }
        throw new SecurityException("no end of central directory record");
    }

    private static ByteBuffer findV2Block(ByteBuffer pairs) {
        while (pairs.hasRemaining()) {
            if (pairs.remaining() < 8) {
                throw new SecurityException("truncated APK signing block entry");
            }
            long len = pairs.getLong();
            if (len < 4 || len > pairs.remaining()) {
                throw new SecurityException("bad APK signing block entry size");
            }
            int next = pairs.position() + (int) len;
            int id = pairs.getInt();
            if (id == V2_BLOCK_ID) {
                return slice(pairs, pairs.position(), (int) len - 4);
            }
            pairs.position(next);
        }
        throw new SecurityException("no APK Signature Scheme v2 block");
    }

    private static X509Certificate[][] verifySigners(RandomAccessFile apk, ByteBuffer v2Block, long blockOffset,
            long cdOffset, long cdSize, ByteBuffer eocd) throws IOException {
        List<X509Certificate[]> signers = new ArrayList<>();
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            ByteBuffer signerList = lengthPrefixed(v2Block);
            while (signerList.hasRemaining()) {
                signers.add(verifySigner(apk, lengthPrefixed(signerList), factory, blockOffset, cdOffset, cdSize, eocd));
            }
        } catch (BufferUnderflowException e) {
            throw new SecurityException("malformed APK Signature Scheme v2 block", e);
        } catch (IOException | SecurityException e) {
            throw e;
        } catch (Exception e) {
            throw new SecurityException("APK Signature Scheme v2 verification failed", e);
        }
        if (signers.isEmpty()) {
            throw new SecurityException("no signers");
        }
        return signers.toArray(new X509Certificate[signers.size()][]);
    }

    private static X509Certificate[] verifySigner(RandomAccessFile apk, ByteBuffer signer, CertificateFactory factory,
            long blockOffset, long cdOffset, long cdSize, ByteBuffer eocd) throws Exception {
        ByteBuffer signedData = lengthPrefixed(signer);
        ByteBuffer signatures = lengthPrefixed(signer);
        byte[] publicKeyBytes = bytes(lengthPrefixed(signer));

        int bestAlgorithm = -1;
        byte[] bestSignature = null;
        List<Integer> signatureAlgorithms = new ArrayList<>();
        while (signatures.hasRemaining()) {
            ByteBuffer entry = lengthPrefixed(signatures);
            int algorithm = entry.getInt();
            signatureAlgorithms.add(algorithm);
            if (isSupported(algorithm) && (bestAlgorithm == -1 || rank(algorithm) > rank(bestAlgorithm))) {
                bestAlgorithm = algorithm;
                bestSignature = bytes(lengthPrefixed(entry));
            }
        }
        if (bestAlgorithm == -1) {
            throw new SecurityException("no supported signature");
        }
        PublicKey publicKey = KeyFactory.getInstance(keyAlgorithm(bestAlgorithm))
                .generatePublic(new X509EncodedKeySpec(publicKeyBytes));
        Signature sig = Signature.getInstance(signatureAlgorithm(bestAlgorithm));
        sig.initVerify(publicKey);
        if (bestAlgorithm == RSA_PSS_SHA256) {
            sig.setParameter(new PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1));
        } else if (bestAlgorithm == RSA_PSS_SHA512) {
            sig.setParameter(new PSSParameterSpec("SHA-512", "MGF1", MGF1ParameterSpec.SHA512, 64, 1));
        }
        signedData.mark();
        sig.update(bytes(signedData));
        signedData.reset();
        if (!sig.verify(bestSignature)) {
            throw new SecurityException("signature does not verify");
        }

        ByteBuffer digests = lengthPrefixed(signedData);
        List<Integer> digestAlgorithms = new ArrayList<>();
        byte[] expectedDigest = null;
        while (digests.hasRemaining()) {
            ByteBuffer entry = lengthPrefixed(digests);
            int algorithm = entry.getInt();
            digestAlgorithms.add(algorithm);
            if (algorithm == bestAlgorithm) {
                expectedDigest = bytes(lengthPrefixed(entry));
            }
        }
        if (!signatureAlgorithms.equals(digestAlgorithms) || expectedDigest == null) {
            throw new SecurityException("signature and digest algorithms differ");
        }

        ByteBuffer certificates = lengthPrefixed(signedData);
        List<X509Certificate> chain = new ArrayList<>();
        while (certificates.hasRemaining()) {
            byte[] encoded = bytes(lengthPrefixed(certificates));
            chain.add((X509Certificate) factory.generateCertificate(new ByteArrayInputStream(encoded)));
        }
        if (chain.isEmpty()) {
            throw new SecurityException("no certificates");
        }
        if (!Arrays.equals(chain.get(0).getPublicKey().getEncoded(), publicKeyBytes)) {
            throw new SecurityException("public key differs from the first certificate's");
        }

        byte[] actualDigest = contentDigest(apk, digestAlgorithm(bestAlgorithm), blockOffset, cdOffset, cdSize, eocd);
        if (!MessageDigest.isEqual(expectedDigest, actualDigest)) {
            throw new SecurityException("content digest does not match");
        }
        return chain.toArray(new X509Certificate[0]);
    }

    /**
     * The v2 content digest: every section (entries, central directory, end record with its central
     * directory offset pointing at the signing block) is cut into 1 MB chunks; the digest of the
     * chunk digests is returned.
     */
    private static byte[] contentDigest(RandomAccessFile apk, String algorithm, long blockOffset, long cdOffset,
            long cdSize, ByteBuffer eocd) throws Exception {
        ByteBuffer eocdCopy = ByteBuffer.allocate(eocd.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        eocd.rewind();
        eocdCopy.put(eocd);
        eocdCopy.putInt(16, (int) blockOffset);
        long[][] sections = {{0, blockOffset}, {cdOffset, cdSize}};
        long chunkCount = 0;
        for (long[] section : sections) {
            chunkCount += (section[1] + CHUNK_SIZE - 1) / CHUNK_SIZE;
        }
        chunkCount += (eocdCopy.capacity() + CHUNK_SIZE - 1) / CHUNK_SIZE;
        MessageDigest chunkDigest = MessageDigest.getInstance(algorithm);
        MessageDigest top = MessageDigest.getInstance(algorithm);
        top.update((byte) 0x5a);
        top.update(littleEndianInt((int) chunkCount));
        byte[] buffer = new byte[CHUNK_SIZE];
        for (long[] section : sections) {
            long done = 0;
            while (done < section[1]) {
                int len = (int) Math.min(CHUNK_SIZE, section[1] - done);
                apk.seek(section[0] + done);
                apk.readFully(buffer, 0, len);
                top.update(digestChunk(chunkDigest, buffer, len));
                done += len;
            }
        }
        top.update(digestChunk(chunkDigest, eocdCopy.array(), eocdCopy.capacity()));
        return top.digest();
    }

    private static byte[] digestChunk(MessageDigest digest, byte[] data, int len) {
        digest.reset();
        digest.update((byte) 0xa5);
        digest.update(littleEndianInt(len));
        digest.update(data, 0, len);
        return digest.digest();
    }

    private static byte[] littleEndianInt(int value) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
    }

    private static boolean isSupported(int algorithm) {
        switch (algorithm) {
            case RSA_PSS_SHA256:
            case RSA_PSS_SHA512:
            case RSA_PKCS1_SHA256:
            case RSA_PKCS1_SHA512:
            case ECDSA_SHA256:
            case ECDSA_SHA512:
            case DSA_SHA256:
                return true;
            default:
                return false;
        }
    }

    /** SHA-512 based algorithms are preferred over SHA-256 ones. */
    private static int rank(int algorithm) {
        return "SHA-512".equals(digestAlgorithm(algorithm)) ? 2 : 1;
    }

    private static String digestAlgorithm(int algorithm) {
        switch (algorithm) {
            case RSA_PSS_SHA512:
            case RSA_PKCS1_SHA512:
            case ECDSA_SHA512:
                return "SHA-512";
            default:
                return "SHA-256";
        }
    }

    private static String keyAlgorithm(int algorithm) {
        switch (algorithm) {
            case ECDSA_SHA256:
            case ECDSA_SHA512:
                return "EC";
            case DSA_SHA256:
                return "DSA";
            default:
                return "RSA";
        }
    }

    private static String signatureAlgorithm(int algorithm) {
        switch (algorithm) {
            case RSA_PSS_SHA256:
                return "SHA256withRSA/PSS";
            case RSA_PSS_SHA512:
                return "SHA512withRSA/PSS";
            case RSA_PKCS1_SHA256:
                return "SHA256withRSA";
            case RSA_PKCS1_SHA512:
                return "SHA512withRSA";
            case ECDSA_SHA256:
                return "SHA256withECDSA";
            case ECDSA_SHA512:
                return "SHA512withECDSA";
            default:
                return "SHA256withDSA";
        }
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws IOException {
        byte[] data = new byte[size];
        apk.seek(offset);
        apk.readFully(data);
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static ByteBuffer slice(ByteBuffer source, int start, int length) {
        ByteBuffer copy = source.duplicate();
        copy.limit(start + length);
        copy.position(start);
        return copy.slice().order(ByteOrder.LITTLE_ENDIAN);
    }

    private static ByteBuffer lengthPrefixed(ByteBuffer source) {
        if (source.remaining() < 4) {
            throw new SecurityException("truncated length-prefixed field");
        }
        int len = source.getInt();
        if (len < 0 || len > source.remaining()) {
            throw new SecurityException("bad length-prefixed field");
        }
        ByteBuffer result = slice(source, source.position(), len);
        source.position(source.position() + len);
        return result;
    }

    private static byte[] bytes(ByteBuffer source) {
        byte[] result = new byte[source.remaining()];
        source.get(result);
        return result;
    }
}
