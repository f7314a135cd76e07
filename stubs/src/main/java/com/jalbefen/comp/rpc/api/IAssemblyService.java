package com.jalbefen.comp.rpc.api;

import com.jalbefen.comp.domain.AssemblyPublicDetail;
import java.util.List;

/**
 * Stand-in for the component registry's remote contract (outside code, not part of this service).
 */
public interface IAssemblyService {

    /**
     * Published component details matching the fields set on the query.
     */
    List<AssemblyPublicDetail> selectAssemblyPublicDetailList(AssemblyPublicDetail assemblyPublicDetail);
}
