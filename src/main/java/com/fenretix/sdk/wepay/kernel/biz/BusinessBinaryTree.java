package com.fenretix.sdk.wepay.kernel.biz;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps of one business around the node that was asked for (the root): each node has the
 * steps that must run before it on its left and those that follow it on its right, so the order
 * to run them in is the tree's in-order walk.
 */
public class BusinessBinaryTree<T extends BusinessNode> {

    private static final class Link<T> {
        final T node;
        Link<T> left;
        Link<T> right;

        Link(T node) {
            this.node = node;
        }
    }

    private final Link<T> root;

    public BusinessBinaryTree(T root) {
        this.root = new Link<>(root);
    }

    public T getRoot() {
        return root.node;
    }

    /**
     * Adds nodes, in order, as the last steps before parent (after = false) or after it
     * (after = true); parent null is the root.
     */
    public void push(List<? extends T> nodes, boolean after, T parent) {
        Link<T> at = find(root, parent == null ? root.node : parent);
        if (at == null || nodes.isEmpty()) {
            return;
        }
        Link<T> chain = null;
        for (int i = nodes.size() - 1; i >= 0; i--) {
            Link<T> link = new Link<>(nodes.get(i));
            link.right = chain;
            chain = link;
        }
        if (after ? at.right == null : at.left == null) {
            if (after) {
                at.right = chain;
            } else {
                at.left = chain;
            }
            return;
        }
        Link<T> last = after ? at.right : at.left;
        while (last.right != null) {
            last = last.right;
        }
        last.right = chain;
    }

    /** The nodes in the order they run. */
    public List<T> toList() {
        List<T> out = new ArrayList<>();
        walk(root, out);
        return out;
    }

    private static <T> void walk(Link<T> link, List<T> out) {
        if (link != null) {
            walk(link.left, out);
            out.add(link.node);
            walk(link.right, out);
        }
    }

    private static <T> Link<T> find(Link<T> link, T node) {
        if (link == null || link.node == node) {
            return link;
        }
        Link<T> left = find(link.left, node);
        return left != null ? left : find(link.right, node);
    }
}
