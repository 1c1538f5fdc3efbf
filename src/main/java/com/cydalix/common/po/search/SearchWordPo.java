/*
 * JPA entity holding one search word string under a database identity id; nothing here requires
 * words to be unique or non-empty.
 */
package com.cydalix.common.po.search;

import javax.persistence.*;

/**
 * 搜索词
 */
@Entity
@Table(name = "search_word")
public class SearchWordPo {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String word;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
