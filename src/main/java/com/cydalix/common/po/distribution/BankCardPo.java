/*
 * JPA entity for the bank_card table, holding a card a shop cashes out to. It is mapped
 * many-to-one to ShopPo, so one shop may hold several cards, and it does no format checks on
 * cardNumber or mobile.
 */
package com.cydalix.common.po.distribution;

import com.cydalix.common.po.shop.ShopPo;
import javax.persistence.*;

/**
 * 商户提现银行卡
 */
@Entity
@Table(name = "bank_card")
public class BankCardPo {

    /**
     * Identity key assigned by the database; it is null until the row is saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String name;
    private String cardNumber;
    private String cardType;
    private String mobile;
    /**
     * Owning shop; WithdrawalPo points at a card row through its own bankCardPo link rather than
     * through this field.
     */
    @ManyToOne
    private ShopPo shopPo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public ShopPo getShopPo() {
        return shopPo;
    }

    public void setShopPo(ShopPo shopPo) {
        this.shopPo = shopPo;
    }
}
