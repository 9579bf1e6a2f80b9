// Stand-in for Minecraft's Text (intermediary class_2561), which no registry serves here.
package net.minecraft;

public final class class_2561 {
    
    private final String text;
    
    private class_2561(String text) {
        this.text = text;
    }
    
    /**
     * literal(text): a text shown as it is written.
     */
    public static class_2561 method_43470(String text) {
        return new class_2561(text);
    }
    
    @Override
    public String toString() {
        return text;
    }
}
