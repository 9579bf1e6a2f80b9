// Stand-in for Brigadier's LiteralArgumentBuilder, which no registry serves here. It is also the
// node of the dispatcher's tree.
package com.mojang.brigadier.builder;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;

public class LiteralArgumentBuilder<S> {
    
    private final String literal;
    private final Map<String, LiteralArgumentBuilder<S>> children = new HashMap<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;
    
    private LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }
    
    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }
    
    public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }
    
    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }
    
    /**
     * A second child with the same literal replaces the first here, whereas Brigadier merges it
     * into the existing node.
     */
    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
        children.put(child.literal, child);
        return this;
    }
    
    public String getLiteral() {
        return literal;
    }
    
    public Predicate<S> getRequirement() {
        return requirement;
    }
    
    public Command<S> getCommand() {
        return command;
    }
    
    public Map<String, LiteralArgumentBuilder<S>> getChildren() {
        return children;
    }
}
