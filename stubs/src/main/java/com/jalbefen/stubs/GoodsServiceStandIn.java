package com.jalbefen.stubs;

import com.jalbefen.bitf.rpc.api.goods.BitfGoodsService;
import java.util.List;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the outside goods service (not part of this product): it answers the goods-detail
 * JSON text stored for a goods key in its own table, stub_goods_detail, and null for an unknown key.
 */
@Service
public class GoodsServiceStandIn implements BitfGoodsService {

    private final JdbcTemplate jdbcTemplate;

    public GoodsServiceStandIn(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
        jdbcTemplate.execute("CREATE TABLE IF NOT EXISTS stub_goods_detail "
                + "(goods_key VARCHAR(100) NOT NULL PRIMARY KEY, detail TEXT)");
    }

    @Override
    public String getGoodsKeyDetail(String goodsKey) {
        List<String> details = jdbcTemplate.queryForList(
                "select detail from stub_goods_detail where goods_key = ?", String.class, goodsKey);
        return details.isEmpty() ? null : details.get(0);
    }
}
