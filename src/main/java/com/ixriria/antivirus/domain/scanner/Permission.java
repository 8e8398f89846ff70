package com.ixriria.antivirus.domain.scanner;

/**
 * Equality and hash use name only, so instances that differ just in isDangerous are equal and a
 * set keeps whichever was added first. name must be non-null.
 */
public class Permission {
    private final String name;
    private final boolean isDangerous;

    public Permission(String name, boolean isDangerous) {
        this.name = name;
        this.isDangerous = isDangerous;
    }

    public boolean isDangerous() {
        return isDangerous;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Permission that = (Permission) o;

        return name.equals(that.name);

    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "Permission{" +
                "name='" + name + '\'' +
                ", isDangerous=" + isDangerous +
                '}';
    }
}
