package com.velbevo.ccp.backend;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the app's backend (its data): the in-memory state of {@link BackendServer}.
 * Members with the tokens issued to them, the canteen pages by canteen type, the public check
 * pages by number and the files uploaded. Thread-safe.
 */
public class BackendStore {

    /** A member: a phone number with its user id, current token and canteen token. */
    public static final class Member {
        public final long userId;
        public final String phoneNumber;
        String userToken;
        String canteenToken;

        Member(long userId, String phoneNumber) {
            this.userId = userId;
            this.phoneNumber = phoneNumber;
        }
    }

    private final Map<String, Member> membersByPhone = new HashMap<>();
    private final Map<String, Member> membersByToken = new HashMap<>();
    private final Map<Integer, String> canteenUrls = new HashMap<>();
    private final Map<Integer, String> publicCheckUrls = new HashMap<>();
    private final Map<Class<?>, Object> areas = new HashMap<>();
    private final Map<String, Multipart.Part> files = new HashMap<>();
    private long nextUserId = 10001;
    private long nextFileId = 1;

    /** The state of one area of the backend (a class with a no-argument constructor), created on first use. */
    public synchronized <T> T area(Class<T> type) {
        Object state = areas.get(type);
        if (state == null) {
            try {
                state = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            areas.put(type, state);
        }
        return type.cast(state);
    }

    /**
     * Logs a member in: adds the phone number as a member if new, issues a fresh token and
     * retires the member's previous one. Returns the new token.
     */
    public synchronized String issueToken(String phoneNumber) {
        Member member = membersByPhone.get(phoneNumber);
        if (member == null) {
            member = new Member(nextUserId++, phoneNumber);
            membersByPhone.put(phoneNumber, member);
        }
        if (member.userToken != null) {
            membersByToken.remove(member.userToken);
        }
        member.userToken = UUID.randomUUID().toString().replace("-", "");
        membersByToken.put(member.userToken, member);
        return member.userToken;
    }

    /** The member holding this token, or null for a token not issued or retired. */
    public synchronized Member memberByToken(String userToken) {
        return userToken == null ? null : membersByToken.get(userToken);
    }

    /** The member with this phone number, or null for a number never logged in. */
    public synchronized Member memberByPhone(String phoneNumber) {
        return membersByPhone.get(phoneNumber);
    }

    /** Retires the member's token (logout): it names nobody from now on. */
    public synchronized void retireToken(Member member) {
        if (member.userToken != null) {
            membersByToken.remove(member.userToken);
            member.userToken = null;
        }
    }

    /** Deletes the member (account deletion): its token is retired and its phone number is free again. */
    public synchronized void removeMember(Member member) {
        retireToken(member);
        membersByPhone.remove(member.phoneNumber, member);
    }

    /** The member's canteen token, issued on first use. */
    public synchronized String canteenToken(Member member) {
        if (member.canteenToken == null) {
            member.canteenToken = UUID.randomUUID().toString().replace("-", "");
        }
        return member.canteenToken;
    }

    /** Keeps an uploaded file; returns its id (see BackendServer's files/{id}). */
    synchronized String saveFile(Multipart.Part file) {
        String id = String.valueOf(nextFileId++);
        files.put(id, file);
        return id;
    }

    /** The uploaded file with this id, or null. */
    synchronized Multipart.Part file(String id) {
        return files.get(id);
    }

    /** Sets the page opened for a canteen type. */
    public synchronized void setCanteenUrl(int canteenType, String url) {
        canteenUrls.put(canteenType, url);
    }

    /** The page of a canteen type, or null if there is none. */
    public synchronized String canteenUrl(int canteenType) {
        return canteenUrls.get(canteenType);
    }

    /** Sets the page of public check service 1 or 2. */
    public synchronized void setPublicCheckUrl(int number, String url) {
        publicCheckUrls.put(number, url);
    }

    /** The page of public check service 1 or 2, or null if there is none. */
    public synchronized String publicCheckUrl(int number) {
        return publicCheckUrls.get(number);
    }
}
