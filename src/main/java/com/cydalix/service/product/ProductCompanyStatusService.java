/*
 * Registers an empty Spring service bean that is marked transactional at class level.
 */
package com.cydalix.service.product;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ProductCompanyStatusService {
}
