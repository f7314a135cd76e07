package com.jalbefen.comp.domain;

/**
 * Stand-in for the component registry's published-component detail (outside code, not part of this
 * service): only the field this service queries by, the id of the registered template.
 */
public class AssemblyPublicDetail {

    private String assemblyRelId;

    public String getAssemblyRelId() {
        return assemblyRelId;
    }

    public void setAssemblyRelId(String assemblyRelId) {
        this.assemblyRelId = assemblyRelId;
    }
}
