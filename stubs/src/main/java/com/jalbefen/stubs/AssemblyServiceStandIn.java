package com.jalbefen.stubs;

import com.jalbefen.comp.domain.AssemblyPublicDetail;
import com.jalbefen.comp.rpc.api.IAssemblyService;
import java.util.List;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the outside component registry (not part of this product): it answers from its own
 * table of registrations, stub_assembly_public_detail, one row per registered template id.
 */
@Service
public class AssemblyServiceStandIn implements IAssemblyService {

    private final JdbcTemplate jdbcTemplate;

    public AssemblyServiceStandIn(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
        jdbcTemplate.execute("CREATE TABLE IF NOT EXISTS stub_assembly_public_detail "
                + "(id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY, assembly_rel_id VARCHAR(100))");
    }

    @Override
    public List<AssemblyPublicDetail> selectAssemblyPublicDetailList(AssemblyPublicDetail assemblyPublicDetail) {
        return jdbcTemplate.query("select assembly_rel_id from stub_assembly_public_detail"
                        + " where ? is null or assembly_rel_id = ?",
                (rs, rowNum) -> {
                    AssemblyPublicDetail detail = new AssemblyPublicDetail();
                    detail.setAssemblyRelId(rs.getString(1));
                    return detail;
                },
                assemblyPublicDetail.getAssemblyRelId(), assemblyPublicDetail.getAssemblyRelId());
    }
}
